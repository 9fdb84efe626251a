// Stand-in for the face-liveness SDK's camera renderer (camera.render.CameraRenderer). The real one draws the
// front camera through OpenGL and runs each frame through the native liveness engine (libsmash), which reports
// to the page (FaceLiveSDKActivity: PromptView, ErrorDialog, VerifyResultCallback). There is no camera, GL or
// engine on the JVM: this renderer keeps the settings the page gives it and, once the page has set the action,
// reports the run with the verdict a test's own call set (verdict; failing until a test sets it).
package com.bytedance.labcv.bytedcertsdk.camera.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.opengl.GLSurfaceView;

import com.bytedance.labcv.bytedcertsdk.R;
import com.bytedance.labcv.bytedcertsdk.callback.VerifyResultCallback;
import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor;
import com.bytedance.labcv.bytedcertsdk.dialog.ErrorDialog;
import com.bytedance.labcv.bytedcertsdk.liveness.prompt.PromptDispatcher;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;
import com.bytedance.labcv.bytedcertsdk.manager.SdkParamsManager;
import com.bytedance.labcv.bytedcertsdk.model.LiveInfo;
import com.bytedance.labcv.bytedcertsdk.view.PromptView;

public class CameraRenderer {

    /** The engine's result code for the next runs (see ErrorHelper: 1 passed); a test's own call sets it. */
    public static volatile int verdict = 7;

    private final Context host;
    private final CameraPreview.PreviewListener previewListener;
    private final ErrorHelper errorHelper = new ErrorHelper();
    private PromptDispatcher.PromptListener promptListener;
    private LiveInfo liveInfo;

    CameraRenderer(Context host, CameraPreview.PreviewListener previewListener, GLSurfaceView surfaceView) {
        this.host = host;
        this.previewListener = previewListener;
    }

    /** Set-up error of the engine; the stand-in sets up without one. */
    public int getErrorCode() {
        return 0;
    }

    public void reInit() {
    }

    public void setPromptListener(PromptDispatcher.PromptListener promptListener) {
        this.promptListener = promptListener;
    }

    public int setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        return 0;
    }

    public int setDetectConfig(int[] types, float[] values) {
        return 0;
    }

    /** Arms the run; it reports once the page has finished setting up. */
    public int setAction() {
        new Handler(Looper.getMainLooper()).post(this::run);
        return 0;
    }

    public void prepare() {
    }

    public void start() {
        if (previewListener != null) {
            previewListener.onLayoutChanged();
        }
    }

    public void pauseDetect() {
    }

    public void pause() {
    }

    public void release() {
    }

    public ErrorHelper getErrorHelper() {
        return errorHelper;
    }

    /**
     * The engine's part: a passing run hands on its SDK data (the check's byted token and the result) and the files
     * it recorded (none here); a failing run ends with its result code.
     */
    private void run() {
        int result = verdict;
        if (result != 1) {
            ((ErrorDialog) host).onDetectFailed(host.getString(R.string.byted_detect_failure),
                    errorHelper.getErrorMessage(result), result);
            return;
        }
        SdkParamsManager.getInstance().setSdkParams("byted_token=" + BytedFaceLiveManager.getInstance().getCertInfo().bytedToken
                + "&result=" + result);
        ((PromptView) host).onDetectionFinish(1);
        ((VerifyResultCallback) host).onResult(0, false,
                new DataInfoProcessor.DataInfo(new DataInfoProcessor.VideoDataInfo("", "")));
    }

    /** Texts of the engine's result codes. */
    public static class ErrorHelper {

        private static final String[] MESSAGES = {"检测尚未完成", "检测成功", "超时未检测到第一张有效人脸", "单个动作超时",
                "人脸丢失超过最大允许次数", "人脸REID超时", "做错动作，可能是视频攻击", "静默活体检测失败", "过程中人脸不一致",
                "人脸动作过程不满足质量要求"};

        public String getErrorMessage(int code) {
            return code >= 0 && code < MESSAGES.length ? MESSAGES[code] : "检测失败";
        }
    }
}
