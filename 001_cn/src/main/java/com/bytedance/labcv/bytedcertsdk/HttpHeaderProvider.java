package com.bytedance.labcv.bytedcertsdk;

import java.util.Map;

/**
 * Supplies extra HTTP headers for the SDK's requests. RequestClient asks for them each time it
 * builds a request; null means none.
 */
public interface HttpHeaderProvider {

    Map<String, String> getHeaders();
}
