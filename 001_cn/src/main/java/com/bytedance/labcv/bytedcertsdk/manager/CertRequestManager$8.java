/*
 * Completion hook for the init request. It logs the whole response, records the cert_init end
 * event with the milliseconds elapsed since startTime, and then passes a result to the wrapped
 * callback. Success and failure reach the caller in different forms.
 */
package com.bytedance.labcv.bytedcertsdk.manager;

import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils;

import org.json.JSONException;

final class CertRequestManager$8 implements SDKCallBack.CommonRequestCallback {
    final CertRequestManager requestManager;
    final long startTime;
    final SDKCallBack.CommonRequestCallback callback;

    CertRequestManager$8(CertRequestManager requestManager, long startTime, SDKCallBack.CommonRequestCallback callback) {
        this.requestManager = requestManager;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onRequestFinish(BDResponse response, String activityUUID) {
        BLog.i("BytedCert", "doBytedCertInit onRequestFinish success:" + response.toString());

        EventLogUtils.onCertRequestEndEvent("cert_init", System.currentTimeMillis() - startTime, response.success, response.errorCode, response.errorMsg, response.logId);

        // On success the caller gets a new BDResponse built only from true and jsonData, not the
        // original object. On failure the original response, with its error code, message and
        // logId, goes through unchanged.
        if (response.success) {
            try {
                // The returned value is discarded. If account_id is missing, the JSONException is
                // only printed, and the success callback below still runs.
                response.jsonData.getString("account_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onRequestFinish(new BDResponse(true, response.jsonData), activityUUID);
        } else {
            callback.onRequestFinish(response, activityUUID);
        }
    }
}
