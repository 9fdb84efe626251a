package com.bytedance.labcv.bytedcertsdk.model;

import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor;

/**
 * timeoutMillis defaults to 9999 ms. Other fields start null or false.
 */
public final class FaceLiveParams {
    public long timeoutMillis = 9999;
    public DataInfoProcessor extraInfo;
    public String name;
    public String value;
    public String type;
    public String path;
    public String url;
    public String extra;
    public boolean enabled;
}
