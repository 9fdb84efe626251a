package com.bytedance.labcv.bytedcertsdk.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that RequestClient has signed: the URL to post to and the headers to send with it. The
 * body is the one given to the signing call and must be sent unchanged.
 */
public final class SignedRequest {

    private final String url;
    /** Header name to value. A null value is kept and left out when the request is sent. */
    public final Map<String, String> headers = new HashMap<>();

    SignedRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
