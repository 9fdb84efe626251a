package com.bytedance.labcv.bytedcertsdk.manager;

/**
 * Holds the SDK data of the current liveness run, which the liveness engine writes when a run
 * ends. It is sent, behind LiveInfo.getSdkData's prefix, with the verification request; empty
 * while no run has finished.
 */
public final class SdkParamsManager {

    private static final SdkParamsManager INSTANCE = new SdkParamsManager();

    private String sdkParams = "";

    private SdkParamsManager() {
    }

    public static SdkParamsManager getInstance() {
        return INSTANCE;
    }

    public String getSdkParams() {
        return sdkParams;
    }

    public void setSdkParams(String sdkParams) {
        this.sdkParams = sdkParams;
    }
}
