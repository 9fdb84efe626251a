package com.bytedance.labcv.bytedcertsdk.callback;

import org.json.JSONObject;

/**
 * Receives the result the SDK's H5 page (guide or ID card page) closes with; null when the page
 * gave none.
 */
public interface H5CallBack {

    void onH5Close(JSONObject result);

    /** Closes the H5 page once the flow that took its result has ended. */
    interface Finish {
        void onFinish();
    }
}
