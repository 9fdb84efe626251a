/*
 * Turns an action, version and body into a SignedRequest. Each public signing method ends in sign,
 * which builds the URL from the configured host. The nested Signer then adds the X-Date,
 * X-Content-Sha256 and Authorization headers, and any headers from headerProvider follow. Builder
 * and Holder hand out the same single instance, so settings made through one are seen through all.
 */
package com.bytedance.labcv.bytedcertsdk.request;

import com.bytedance.labcv.bytedcertsdk.HttpHeaderProvider;
import com.bytedance.labcv.bytedcertsdk.constants.NetworkConstants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the SDK's signed requests to the OpenAPI host: POST https://HOST/?Action=..&Version=..,
 * signed with the access key pair (HMAC-SHA256 over the canonical request, scope
 * date/region/service/request). One shared instance holds the keys.
 */
public final class RequestClient {

    private static final RequestClient INSTANCE = new RequestClient();

    public String accessKey;
    public String secretKey;
    /**
     * The signature uses this object's accessKey, secretKey, region and service, which start null;
     * secretKey must be set before the first signing call or getBytes throws.
     */
    public final Signer signer = new Signer();
    /** Adds the app's own headers to every request; may be null. */
    public HttpHeaderProvider headerProvider;

    private RequestClient() {
    }

    public static RequestClient getInstance() {
        return INSTANCE;
    }

    /** Signs a request whose body is the given JSON text. */
    public SignedRequest buildRequest(String method, String action, String version, String body) {
        return sign(method, action, version, body);
    }

    public SignedRequest signBody(String method, String action, String version, String body) {
        return sign(method, action, version, body);
    }

    /** Signs a form request; the body is "k1=v1&k2=v2" in the map's order, as it is sent. */
    public SignedRequest signForm(String method, String action, String version, Map<String, String> params) {
        // Keys and values go in as they are: {a=1, b=x y} gives "a=1&b=x y", a null value becomes
        // the text "null" and an empty map gives an empty body.
        StringBuilder body = new StringBuilder();
        for (String key : params.keySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(key).append('=').append(params.get(key));
        }
        return sign(method, action, version, body.toString());
    }

    public SignedRequest signRequest(String method, String action, String version, Map<String, String> params) {
        return signForm(method, action, version, params);
    }

    private SignedRequest sign(String method, String action, String version, String body) {
        String host = NetworkConstants.getHost();
        // The same unencoded query goes into both the URL and the canonical request, so the two
        // always agree.
        String query = "Action=" + action + "&Version=" + version;
        SignedRequest request = new SignedRequest("https://" + host + "/?" + query);
        // Signing happens before the extra headers are added, so those headers are sent but not
        // covered by the signature, which lists only host, x-content-sha256 and x-date; a provider
        // header with the same name as a signing header replaces it.
        signer.sign(request, method, host, query, body);
        if (headerProvider != null) {
            Map<String, String> extra = headerProvider.getHeaders();
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return request;
    }

    /** Access key pair and credential scope of the signature. */
    public static final class Signer {
        public String accessKey;
        public String secretKey;
        public String region;
        public String service;

        void sign(SignedRequest request, String method, String host, String query, String body) {
            // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe;
            // UTC keeps the stamp independent of the device's time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String xDate = format.format(new Date());
            String shortDate = xDate.substring(0, 8);
            // The hash covers the exact UTF-8 bytes of the body that must be sent; a null body
            // throws here.
            String payloadHash = hex(sha256(body.getBytes(StandardCharsets.UTF_8)));
            String signedHeaders = "host;x-content-sha256;x-date";
            // Lines in order: method, path, query, the three signed headers as name:value, a blank
            // line, the signed-header list and the payload hash; any change to order or spacing
            // changes every signature.
            String canonicalRequest = method + "\n/\n" + query + "\n"
                    + "host:" + host + "\n"
                    + "x-content-sha256:" + payloadHash + "\n"
                    + "x-date:" + xDate + "\n\n"
                    + signedHeaders + "\n" + payloadHash;
            String scope = shortDate + "/" + region + "/" + service + "/request";
            String stringToSign = "HMAC-SHA256\n" + xDate + "\n" + scope + "\n"
                    + hex(sha256(canonicalRequest.getBytes(StandardCharsets.UTF_8)));
            // Chains four HMACs, each output keying the next, so the derived key is bound to this
            // day, the region, the service and the "request" suffix.
            byte[] key = hmac(secretKey.getBytes(StandardCharsets.UTF_8), shortDate);
            key = hmac(key, region);
            key = hmac(key, service);
            key = hmac(key, "request");
            String signature = hex(hmac(key, stringToSign));
            request.addHeader("X-Date", xDate);
            request.addHeader("X-Content-Sha256", payloadHash);
            request.addHeader("Authorization", "HMAC-SHA256 Credential=" + accessKey + "/" + scope
                    + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature);
        }

        private static byte[] sha256(byte[] data) {
            try {
                return MessageDigest.getInstance("SHA-256").digest(data);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Any failure, such as a key the Mac rejects, is rethrown unchecked, as sha256 does for a
         * missing algorithm.
         */
        private static byte[] hmac(byte[] key, String data) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Masking with 0xFF stops negative bytes from sign-extending, so (byte) -1 gives "ff" and
         * each byte is exactly two lower-case hex digits.
         */
        private static String hex(byte[] bytes) {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        }
    }

    /** Shared instance, as the SDK's request code reaches it. */
    public static final class Builder {
        private Builder() {
        }

        public static RequestClient build() {
            return INSTANCE;
        }
    }

    /** Shared instance, as the upload code reaches it. */
    public static final class Holder {
        private Holder() {
        }

        public static RequestClient getInstance() {
            return INSTANCE;
        }
    }
}
