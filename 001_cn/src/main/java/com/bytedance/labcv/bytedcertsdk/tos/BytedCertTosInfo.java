/*
 * Immutable bundle of the temporary key pair, security token, bucket, endpoint and region that an
 * upload needs. The constructor is private, so createTosInfo is the only way to build one.
 */
package com.bytedance.labcv.bytedcertsdk.tos;

/**
 * Short-lived credentials and target of an object-storage upload.
 */
public final class BytedCertTosInfo {

    public final String accessKey;
    public final String secretKey;
    public final String stsToken;
    public final String bucket;
    public final String endpoint;
    public final String region;

    private BytedCertTosInfo(String accessKey, String secretKey, String stsToken, String bucket,
                             String endpoint, String region) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.stsToken = stsToken;
        this.bucket = bucket;
        this.endpoint = endpoint;
        this.region = region;
    }

    /**
     * Passes the arguments through in the same order with no checks, so nulls are kept as given.
     */
    public static BytedCertTosInfo createTosInfo(String accessKey, String secretKey, String stsToken,
                                                 String bucket, String endpoint, String region) {
        return new BytedCertTosInfo(accessKey, secretKey, stsToken, bucket, endpoint, region);
    }
}
