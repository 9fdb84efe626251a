package com.bytedance.labcv.bytedcertsdk.manager;

import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completion hook for the token request. On success it stores byted_token and client_config on the
 * shared cert info; doCertAuth and doCertSrcVerify later send that bytedToken.
 */
final class CertRequestManager$9 implements SDKCallBack.CommonRequestCallback {
    final CertRequestManager requestManager;
    final long startTime;
    final SDKCallBack.CommonRequestCallback callback;
    final String jsonStr;

    CertRequestManager$9(CertRequestManager requestManager, long startTime, SDKCallBack.CommonRequestCallback callback, String jsonStr) {
        this.requestManager = requestManager;
        this.startTime = startTime;
        this.callback = callback;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void onRequestFinish(BDResponse response, String s) {
        BLog.i("BytedCert", "doCertToken finish success? " + response.success + ",logId: " + response.logId + ",cost: " + (System.currentTimeMillis() - startTime));

        EventLogUtils.onCertRequestEndEvent("cert_token_for_sdk",
                System.currentTimeMillis() - startTime,
                response.success,
                response.errorCode,
                response.errorMsg,
                response.logId);
        BLog.e("BytedCert", "doCertToken response:" + response.toString());
        if (response.success) {
            try {
                JSONObject jsonData = response.jsonData;
                // Both keys are required. If client_config is missing, bytedToken has already been
                // overwritten when the exception is thrown, and the caller gets packetParseFailed.
                BytedFaceLiveManager.getInstance().getCertInfo().bytedToken = jsonData.getString("byted_token");
                BytedFaceLiveManager.getInstance().getCertInfo().clientConfig = jsonData.getString("client_config");

                // The caller receives the original response, not a rebuilt one.
                callback.onRequestFinish(response, s);
            } catch (JSONException e) {
                BLog.e("BytedCert", "doCertToken success, but occur some exception" + e.getMessage());
                e.printStackTrace();
                callback.onRequestFinish(new BDResponse(ErrorCodes.ErrorEntries.packetParseFailed), s);
            }
        } else {
            // jsonStr is held only for this failure log.
            BLog.e("BytedCert", "doCertToken fail errorCode: " + response.errorCode + ",errorMsg: " + response.errorMsg + ",jsonStr:" + jsonStr);
            callback.onRequestFinish(response, s);
        }
    }
}
