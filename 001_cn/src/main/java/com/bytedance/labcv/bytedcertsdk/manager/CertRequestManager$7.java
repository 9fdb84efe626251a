package com.bytedance.labcv.bytedcertsdk.manager;

import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;

final class CertRequestManager$7 implements SDKCallBack.CommonRequestCallback{
    final CertRequestManager requestManager;
    final SDKCallBack.CommonRequestCallback callback;

    CertRequestManager$7(CertRequestManager requestManager, SDKCallBack.CommonRequestCallback callback) {
        this.requestManager = requestManager;
        this.callback = callback;
    }

    @Override
    public final void onRequestFinish(BDResponse bdResponse, String s) {
        // The UUID the request reported is replaced with the manager's current activity UUID
        // before the response is passed on.
        callback.onRequestFinish(bdResponse, BytedFaceLiveManager.getInstance().getActivityUUID());
    }
}
