/*
 * Mutable holder for the inputs of one face liveness session: a device id, a data processor,
 * tokens, account and config strings, and a verification flag.
 */
package com.bytedance.labcv.bytedcertsdk.model;

import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor;

/**
 * deviceId defaults to 9999. Other fields start null or false.
 */
public final class FaceLiveParams {
    public long deviceId = 9999;
    public DataInfoProcessor dataProcessor;
    public String stsToken;
    public String givenStsToken;
    public String accountId;
    public String bytedToken;
    public String clientConfig;
    public String encTosInfo;
    public boolean needVerify;
}
