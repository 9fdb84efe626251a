/*
 * Wraps a caller's callback for the voice-broadcast resource request. When the request finishes,
 * it logs any raw JSON body and records the cert_voice_broadcast_resources end event with the
 * elapsed time and the response's status fields. It then hands the unchanged response and activity
 * UUID to the wrapped callback.
 */
package com.bytedance.labcv.bytedcertsdk.manager;

import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils;

final class CertRequestManager$4 implements SDKCallBack.CommonRequestCallback {
    final CertRequestManager requestManager;
    /**
     * Wall-clock milliseconds taken when the request was sent; subtracting it from the current
     * time gives the duration in the end event.
     */
    final long startTime;
    final SDKCallBack.CommonRequestCallback callback;

    CertRequestManager$4(CertRequestManager requestManager, long startTime, SDKCallBack.CommonRequestCallback callback) {
        this.requestManager = requestManager;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onRequestFinish(BDResponse response, String activityUUID) {
        // The body is logged only when it is present.
        if (response.jsonBody != null) {
            BLog.i("BytedCert","doAudioResource onRequestFinish success:" + response.jsonBody);
        }
        EventLogUtils.onCertRequestEndEvent("cert_voice_broadcast_resources",
                System.currentTimeMillis() - startTime,
                response.success, response.errorCode, response.errorMsg, response.logId);
        // Forwarding comes last, so the event is recorded even if the caller's callback throws.
        callback.onRequestFinish(response, activityUUID);
    }
}
