package com.bytedance.labcv.bytedcertsdk.view;

/**
 * The liveness page as the engine sees it while a run goes on: the countdown of the current step
 * and the end of detection (code 1: data is being collected; 0: passed; other: failed).
 */
public interface PromptView {

    void resetCountDown(int time);

    void onDetectionFinish(int code);
}
