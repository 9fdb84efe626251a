package com.bytedance.labcv.bytedcertsdk.dialog;

/**
 * The liveness page as the engine sees it when a run fails: it shows the failure and offers a
 * retry.
 */
public interface ErrorDialog {

    void onDetectFailed(String title, String message, int errorCode);
}
