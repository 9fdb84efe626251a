package com.bytedance.labcv.bytedcertsdk.manager;

import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils;

/**
 * Completion hook for the data-upload request. It logs and records the end event with the time
 * elapsed since startTime, then passes the response through unchanged.
 */
public final class CertRequestManager$3 implements SDKCallBack.CommonRequestCallback {
    final CertRequestManager requestManager;
    final long startTime;
    final SDKCallBack.CommonRequestCallback callback;

    public CertRequestManager$3(CertRequestManager requestManager, long startTime, SDKCallBack.CommonRequestCallback callback) {
        this.requestManager = requestManager;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onRequestFinish(BDResponse bdResponse, String s) {
        BLog.d("BytedCert", "doDataUpload finish ,success?" + bdResponse.success + ",logId:" + bdResponse.logId);
        EventLogUtils.onCertRequestEndEvent("cert_verify_data_upload",
                System.currentTimeMillis() - startTime,
                bdResponse.success, bdResponse.errorCode, bdResponse.errorMsg, bdResponse.logId);
        callback.onRequestFinish(bdResponse, s);
    }
}
