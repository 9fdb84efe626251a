/*
 * Runs one face liveness session against a native engine held in `handle`. `init` loads the model,
 * places the on-screen text and creates a recorder, and `applyLiveInfo` pushes timeout, reflection
 * colours, info-detection mode and action list to the native side. After that, `predictFrame` is
 * called once per camera frame. Each frame may be encoded into an MP4, is run through native
 * prediction, and the returned stage and code values drive prompts, progress, screen brightness
 * and full-screen reflection colours, which are applied on the UI thread. The calling thread and
 * the UI thread hand off colour changes through `colorSemaphore` and `reflectionState`. At stage 3
 * the best frame and SDK data go into `FrameDataHolder`, events are logged and recording is
 * stopped; `reset` re-arms the same handle and `release` frees it.
 */
package com.bytedance.labcv.bytedcertsdk.liveness.task;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.labcv.bytedcertsdk.R;
import com.bytedance.labcv.bytedcertsdk.camera.render.CameraRenderer;
import com.bytedance.labcv.bytedcertsdk.liveness.record.RecordController;
import com.bytedance.labcv.bytedcertsdk.liveness.record.Recorder.RecordListener;
import com.bytedance.labcv.bytedcertsdk.activities.FaceLiveSDKActivity;
import com.bytedance.labcv.bytedcertsdk.callback.VerifyResultCallback;
import com.bytedance.labcv.bytedcertsdk.config.ThemeConfig;
import com.bytedance.labcv.bytedcertsdk.constants.NetworkConstants;
import com.bytedance.labcv.bytedcertsdk.cvlibrary.FaceLiveness;
import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor.DataInfo;
import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor.ImageDataInfo;
import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor.VideoDataInfo;
import com.bytedance.labcv.bytedcertsdk.dialog.ErrorDialog;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;
import com.bytedance.labcv.bytedcertsdk.manager.FrameData.FrameDataHolder;
import com.bytedance.labcv.bytedcertsdk.model.LiveInfo;
import com.bytedance.labcv.bytedcertsdk.model.LivenessConfig;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;
import com.bytedance.labcv.bytedcertsdk.utils.DeviceUtils;
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils;
import com.bytedance.labcv.bytedcertsdk.utils.FileUtils;
import com.bytedance.labcv.bytedcertsdk.utils.UiUtils;
import com.bytedance.labcv.bytedcertsdk.utils.Utils;
import com.bytedance.labcv.bytedcertsdk.view.PromptView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-attempt state in fields shared between the calling thread and UI-thread runnables.
 * `reset` must run between attempts, because reaching the final stage clears `running` and every
 * later frame is rejected.
 */
public final class FaceLivenessTask extends LivenessTask {
    private static final String TAG = "FaceLivenessTask";
    TextView tipText;
    /**
     * Static, so the value is shared by all instances. On failure it is set from `failMessages`,
     * indexed by the native result code, and `reportResult` reads it for the `fail_reason` field.
     */
    public static String lastFailReason;
    VerifyResultCallback callback;
    final String actionResourceDir = "res/action_liveness/";
    /**
     * Keeps the last positive `attr[1]` seen during prediction, so a frame reporting 0 or less
     * does not erase it. `reset` sets it to -1, and `reportInfoDetectResult` logs it.
     */
    private int lastPredictValue;
    /**
     * Filled from `native_FL_GetBestFrame` when a session ends and passed into the `VideoDataInfo`
     * built when the recorder stops.
     */
    long bestFrameTime;
    long predictIndex;
    private String[] promptInfo;

    private PromptView promptView;
    /**
     * Copied from `attr[0]` on every predicted frame and cleared by the info-detect timeout.
     * `release` uses it to log a cancelled info detection.
     */
    boolean infoDetectActive;
    private BytedFaceLiveManager liveManager;
    private View circleBgView;
    private StringBuilder motionTypesBuilder;
    private String[] actionNames;
    private float savedBrightness;
    private String[] promptTexts;
    /**
     * Indexed by the native action index to name the action in result events; an index outside 0
     * to 3 falls back to a default key.
     */
    private final String[] actionKeys = new String[]{"blink", "open_mouth", "nod", "shake_head"};
    private Context context;
    /**
     * Captured in `init` and captured again just before the first full-brightness raise in an
     * attempt, so `release` restores the level from before that raise.
     */
    private float originalBrightness;
    private ErrorDialog errorDialog;
    /**
     * Indexed by the native result code; only codes 0 to 9 have a message.
     */
    private final String[] failMessages;
    private FaceLiveness faceLiveness = null;
    /**
     * A value of 0 means no native handle. Every method that calls into the engine checks this and
     * returns -1 when it is 0.
     */
    private volatile long handle = 0;
    private boolean brightnessRaised = false;
    private int maxRetries = 2;
    /**
     * When false, `predictFrame` returns -1 immediately. It is cleared when the final stage is
     * reached or on timeout, and set again by `reset`.
     */
    private volatile boolean running = false;
    /**
     * Counts failed attempts since the last `reset`; reported as `interrupt_times`.
     */
    private int interruptCount = 0;
    /**
     * Collects the sequence of native codes seen outside stage 2, with consecutive repeats
     * dropped. `reportResult` joins it into `fail_prompt_info`, and `reset` clears it.
     */
    private ArrayList<Integer> promptIds = new ArrayList<>();
    private long startTime = 0;
    private long lastStage = 0;
    private String currentPrompt = "";
    private String currentTip = "";
    /**
     * Replaced by the string resource in `init`; `showLoading` puts it on the task board.
     */
    private String loadingText = "验证中，请勿离开";
    private String lastResultCode = "0";
    /**
     * Passed to the native reset and release calls.
     */
    private String sdkParams = "";
    private TextView taskBoard;
    /**
     * Collects stage-0 prompt codes with consecutive repeats dropped. Unlike `promptIds`, it is
     * not cleared by `reset`.
     */
    private List<Integer> promptHistory = new ArrayList<>();
    private boolean ifGoReflection = false;
    private boolean reflecting = false;
    /**
     * Number of frames each reflection colour stays on screen. It divides the frame counter, so it
     * must be positive once reflection starts.
     */
    private int reflectionPreFrameNum = 0;
    /**
     * Frames predicted since the current reflection sequence began; restarted at 0 when the first
     * colour is shown.
     */
    private int reflectionFrameCounter = 0;
    /**
     * Number of reflection colours; used to clamp the colour index and to size the colour buffer
     * sent to the engine.
     */
    private int reflectionColorTotal = 0;
    private int reflectionFailFrameNum = 0;
    private boolean infoDetectEnabled = false;
    private String infoDetectColor = "";
    /**
     * A value of -1 means info detection has not started in this attempt. It becomes 0 on the
     * first active frame and then counts active frames.
     */
    private int infoDetectCounter = -1;
    /**
     * Frame budget for info detection, equal to `infoDetectFrameNum` plus `infoDetectExtraFrame`.
     * It sets both the timeout delay and the hard frame limit.
     */
    private int infoDetectFrameTotal;
    private long infoDetectStartTime = 0;
    /**
     * Set by the info-detect timeout runnable and passed to `native_FL_GetSdkData` on the normal
     * end path; `reset` clears it.
     */
    boolean timedOut = false;

    public FaceLivenessTask() {
        failMessages = new String[]{"检测尚未完成", "检测成功", "超时未检测到第一张有效人脸", "单个动作超时", "人脸丢失超过最大允许次数", "人脸REID超时", "做错动作，可能是视频攻击", "静默活体检测失败", "过程中人脸不一致", "人脸动作过程不满足质量要求"};
    }

    /**
     * The context must be an `Activity`. A value of 1f gives full brightness, and a negative value
     * hands control back to the system setting, as `WindowManager.LayoutParams` defines.
     */
    private void setScreenBrightness(float brightness) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * Returns at once without a controller. While the controller is not ready, it retries itself
     * every 500 ms on `tipText`'s handler and leaves `recordState` unchanged.
     */
    private void startRecording(final int width, final int height) {
        if (null == recordController) return;
        if (!recordController.isReady()) {
            tipText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRecording(width, height);
                }
            }, 500);
            return;
        }
        // Marks the state as preparing, so later frames neither start a second recording nor
        // encode frames. The listener's `onStart` moves the state to 2.
        this.recordState = 1;
        // The file name is the current epoch milliseconds followed by `_video.mp4`, so each
        // attempt writes its own file.
        this.videoFileName = String.format("%d_video.mp4", System.currentTimeMillis());
        this.videoFilePath = FileUtils.getFilePath(context, this.videoFileName);
        BLog.d(TAG, "start record:" + videoFilePath);
        recordController.prepare(width, height, videoFilePath, 30, false);
        recordController.start();
    }

    private float getScreenBrightness() {
        return ((Activity) context).getWindow().getAttributes().screenBrightness;
    }

    /**
     * Runs in order: logs a cancelled info detection, stops an active recording without upload,
     * cancels a pending info-detect timeout, and then frees the native handle. If the handle is
     * already 0 it returns -1, and listeners and brightness are left as they are.
     */
    @Override
    public int release() {
        if (infoDetectActive) {
            reportInfoDetectResult(false, "user cancel");
        }
        // Clearing `uploadVideo` before stopping means the recorder's `onStop` reports the video
        // as not to be uploaded.
        if (running && this.recordState == 2) {
            running = false;
            recordState = 3;
            uploadVideo = false;
            recordController.stop();
        }
        if (timeoutRunnable != null) {
            tipText.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        if (handle == 0) return -1;
        int result = faceLiveness.native_FL_ReleaseHandle(handle, CameraRenderer.cameraParams, sdkParams);
        handle = 0;
        promptListener = null;
        infoDetectListener = null;
        setScreenBrightness(originalBrightness);
        return result;
    }

    /**
     * The context must be an `Activity` that also implements `PromptView`, `ErrorDialog` and
     * `VerifyResultCallback`; otherwise the casts throw. Returns 0 on success, 1 if no native
     * handle could be created, -99 if the model copy failed, or the native error from loading the
     * model.
     */
    @Override
    public int init(Context context) {
        liveManager = BytedFaceLiveManager.getInstance();
        this.context = context;
        this.promptView = (PromptView) context;
        this.errorDialog = (ErrorDialog) context;
        this.callback = (VerifyResultCallback) context;
        this.originalBrightness = this.getScreenBrightness();
        Resources res = this.context.getResources();
        this.promptInfo = res.getStringArray(R.array.byted_liveness_prompt_info);
        this.actionNames = res.getStringArray(R.array.byted_liveness_actions);
        this.promptTexts = res.getStringArray(R.array.byted_liveness_prompt_info);
        this.loadingText = res.getString(R.string.byted_verify_loading);
        this.faceLiveness = new FaceLiveness();
        this.handle = this.faceLiveness.createHandle();
        if (this.handle == 0) {
            return 1;
        }
        String modelName = faceLiveness.native_FL_GetModelName();
        // The model file name comes from the engine and is looked up under the bundled
        // `res/action_liveness/` folder, then copied to local storage before loading.
        String modelPath = actionResourceDir + modelName;
        BLog.d(TAG, "->> Init");
        boolean copySuccess = FileUtils.copyFileIfNeededSafe(context, modelPath);
        BLog.d(TAG, "->> copyResult " + copySuccess + ", " + modelPath);
        if (!copySuccess) return -99;
        String localModelPath = FileUtils.getFilePath(context, modelPath);
        int result = this.faceLiveness.native_FL_SetModle(this.handle, localModelPath);
        if (result != 0) {
            // On error -5 the local model copy is deleted before the error is returned.
            if (result == -5) {
                File file = new File(localModelPath);
                if (file.exists()) file.delete();
            }
            return result;
        }
        taskBoard = ((Activity) context).findViewById(R.id.tv_task_board);
        float faceLiveTextSize = BytedFaceLiveManager.getInstance().getThemeConfig().faceLiveTextSize();
        if (faceLiveTextSize > 0) {
            taskBoard.setTextSize(TypedValue.COMPLEX_UNIT_SP, faceLiveTextSize);
        }
        float circleHeight = UiUtils.getCircleRadius(context);
        float screenHeight = UiUtils.getScreenHeight(context);
        float screenWidth = UiUtils.getScreenWidth(context);

        String devicename = DeviceUtils.deviceModel();
        int offset;
        // The task board's upward offset depends on screen aspect ratio. Below 1.2 it is the
        // circle height plus 122dp, below 1.6 it is plus 65dp, and otherwise plus 122dp, or plus
        // 82dp for models listed in `supportedModels`. For example, a 1080x2340 screen has a ratio
        // of about 2.17 and takes the last branch.
        if (screenHeight / screenWidth < 1.2f) {
            offset = (int) (circleHeight + UiUtils.dp2px(context, 122));
        } else if (screenHeight / screenWidth < 1.6f) {
            offset = (int) (circleHeight + UiUtils.dp2px(context, 65));
        } else {
            offset = (int) (circleHeight + UiUtils.dp2px(context, 122));
            if (NetworkConstants.supportedModels.contains(devicename)) {
                offset = (int) (circleHeight + UiUtils.dp2px(context, 82));
            }
        }
        taskBoard.setTranslationY(-offset);
        taskBoard.setVisibility(View.VISIBLE);
        ThemeConfig themeConfig = BytedFaceLiveManager.getInstance().getThemeConfig();
        taskBoard.setTextColor(themeConfig.faceLiveTextColor());
        tipText = ((Activity) context).findViewById(R.id.tv_tip_in_cicle);
        // Net tip translation is 26dp minus the circle height when the ratio is below 1.2, and
        // 55dp minus the circle height otherwise. For example, -(circle+65dp)+120dp gives
        // 55dp-circle.
        if (screenHeight / screenWidth < 1.2f) {
            offset = (int) (circleHeight + UiUtils.dp2px(context, 30));
            tipText.setTranslationY(-offset + UiUtils.dp2px(context, 56));
        } else {
            offset = (int) (circleHeight + UiUtils.dp2px(context, 65));
            tipText.setTranslationY(-offset + UiUtils.dp2px(context, 120));
        }

        circleBgView = ((Activity) context).findViewById(R.id.circle_inside_bg_view);
        running = true;
        startTime = System.currentTimeMillis();
        // A new recorder is created on each `init`. Its listener carries the final result, since
        // the verify callback fires from `onStop` and not from `predictFrame`.
        recordController = new RecordController();
        uploadVideo = false;
        recordController.setRecordListener(new RecordListener() {
            @Override
            public void onStart() {
                // Moving to state 2 is what makes `predictFrame` start passing frames to the
                // encoder.
                recordState = 2;
            }

            @Override
            public void onStop() {
                BLog.i("BytedCert", "FaceLiveness record stop, predictIndex: " + predictIndex + ",bestPredictIndex:" + bestFrameTime);
                DataInfo dataInfo = new DataInfo(
                        new VideoDataInfo(videoFilePath, videoFileName, bestFrameTime, predictIndex - 1),
                        new ImageDataInfo(FrameDataHolder.getFrameData().imageBuffer, FrameDataHolder.getFrameData().imageWidth, FrameDataHolder.getFrameData().imageHeight)
                );
                // Upload is requested only when this stop was flagged for upload and the cert info
                // has a non-null, non-empty `videoUploadConfig`.
                boolean uploadVideoResult = uploadVideo && BytedFaceLiveManager.getInstance().getCertInfo().videoUploadConfig != null && !BytedFaceLiveManager.getInstance().getCertInfo().videoUploadConfig.isEmpty();
                // `resultCode` here is the field, 0 after a pass or timeout finish and -1 after a
                // failure, not the native result code.
                callback.onResult(resultCode, uploadVideoResult, dataInfo);
                // Returning to idle lets the next predicted frame start a fresh recording.
                recordState = 0;
                predictIndex = 0;
            }
        });
        return 0;
    }

    /**
     * Returns 0 on success, -1 without a handle, or the first failing native result. Failures in
     * the config loop or the reflection and info-detect steps are logged; a failure in the
     * action-list step returns directly without a log.
     */
    @Override
    public int applyLiveInfo(LiveInfo liveInfo) {
        int timeOutMs = liveInfo.liveTimeout;
        if (handle == 0) return -1;
        // Sets the overall timeout first; any error here aborts before the reflection and
        // info-detect flags are touched.
        int result = faceLiveness.native_FL_SetParamFromBytes(handle, 1, 1, timeOutMs, 0, 0, 0);
        if (result != 0) return result;
        this.ifGoReflection = liveInfo.ifGoReflection;
        faceLiveness.setGoReflection(this.ifGoReflection);

        this.infoDetectEnabled = liveInfo.infoDetectEnable;
        faceLiveness.setWhiteBalanceEnable(this.infoDetectEnabled);

        String error = null;
        if (result == 0) {
            for (Map.Entry<String, LivenessConfig> entry : liveInfo.livenessConfigs.entrySet()) {
                String key = entry.getKey();
                LivenessConfig value = entry.getValue();
                if (value.value != null) {
                    Log.e(TAG, "Task init param : " + value.type);
                    // Numeric config values containing a dot are sent as floats, others as ints,
                    // so "0.5" goes to `SetParamFloat` and "3" to `SetParamInt`. Non-numeric
                    // values are skipped, and `result` keeps its previous value.
                    if (Utils.isNumeric(value.value)) {
                        if (value.value.contains(".")) {
                            Log.e(TAG, "Task init param float : " + value.value);
                            result = faceLiveness.SetParamFloat(value.type, Float.parseFloat(value.value));
                        } else {
                            Log.e(TAG, "Task init param int : " + value.value);
                            result = faceLiveness.SetParamInt(value.type, Integer.parseInt(value.value));
                        }
                    }
                    if (result != 0) {
                        error = "Liveinfo SetParam failed," + key + " ret = " + result;
                        break;
                    }
                }
            }
            // A single-pass loop used as a breakable block: each failing step records `error` and
            // breaks to the shared logging below.
            do {
                if (error != null) break;
                if (liveInfo.ifGoReflection) {
                    reflectionPreFrameNum = liveInfo.reflectionPreFrameNum;
                    reflectionColorTotal = liveInfo.reflectionTotalColorNum;
                    reflectionFailFrameNum = liveInfo.reflectionFailFrameNum;
                    result = faceLiveness.setReflectionColorNum(reflectionColorTotal);
                    if (result != 0) {
                        error = "Reflection SetParam failed, ret = " + result;
                        break;
                    }
                    // Packs one int per colour into a direct buffer of `reflectionColorTotal`*4
                    // bytes in native byte order. The colour array must not hold more entries than
                    // `reflectionColorTotal`, or `putInt` throws `BufferOverflowException`.
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(reflectionColorTotal * 4);
                    byteBuffer.order(ByteOrder.nativeOrder());
                    int[] reflectionColorArray = liveInfo.reflectionColorArray;
                    for (int color : reflectionColorArray) {
                        byteBuffer.putInt(color);
                    }

                    result = faceLiveness.SetParam(handle, FaceLiveness.FaceLivenessParamType.REFLECTION_LIVENESS_COLOR_ARRAY.getValue(), byteBuffer);
                    if (result != 0) {
                        error = "SetParam reflection colors failed, ret = " + result;
                        break;
                    }
                }
                if (liveInfo.infoDetectEnable) {
                    faceLiveness.setWhiteBalanceEnable(liveInfo.infoDetectEnable);
                    this.infoDetectEnabled = liveInfo.infoDetectEnable;
                    this.infoDetectFrameTotal = liveInfo.infoDetectFrameNum + liveInfo.infoDetectExtraFrame;
                    float mode;
                    this.infoDetectColor = liveInfo.infoDetectcolor;
                    // Maps the colour name to a sub-mode: "red" to 1, "green" to 2, "blue" to 3,
                    // and any other value, including null, to 0.
                    if (TextUtils.equals("red", infoDetectColor)) {
                        mode = 1.0f;
                    } else if (TextUtils.equals("green", infoDetectColor)) {
                        mode = 2.0f;
                    } else if (TextUtils.equals("blue", infoDetectColor)) {
                        mode = 3.0f;
                    } else {
                        mode = 0f;
                    }
                    result = faceLiveness.SetParamFloat(FaceLiveness.FaceLivenessParamType.ACTION_LIVENESS_INFO_SUB_MODE.getValue(), mode);
                    if (result != 0) {
                        error = "SetParam ACTION_LIVENESS_INFO_SUB_MODE failed, ret = " + result;
                        break;
                    }
                    result = faceLiveness.SetParamInt(FaceLiveness.FaceLivenessParamType.ACTION_LIVENESS_INFO_TIME.getValue(), liveInfo.infoDetectFrameNum);
                    if (result != 0) {
                        error = "SetParam ACTION_LIVENESS_INFO_TIME failed, ret = " + result;
                        break;
                    }
                    result = faceLiveness.SetParamFloat(FaceLiveness.FaceLivenessParamType.ACTION_LIVENESS_INFO_THRESH.getValue(), (float) liveInfo.infoDetectShreshold);

                    if (result != 0) {
                        error = "SetParam ACTION_LIVENESS_INFO_THRESH failed, ret = " + result;
                        break;
                    }
                    EventLogUtils.onInfoDetectSetParam(infoDetectEnabled ? 1 : 0, infoDetectColor);
                }
                // Only `liveType` "motion" or "reflection" sends an action list; a null `liveType`
                // would throw here.
                if (liveInfo.liveType.equals("motion") || liveInfo.liveType.equals("reflection")) {
                    int[] motionTypes;
                    if (liveInfo.motionTypes != null) {
                        motionTypes = liveInfo.motionTypes.clone();
                    } else {
                        motionTypes = null;
                    }
                    int motionCount = 0;
                    if (liveInfo.motionTypes != null) {
                        motionCount = liveInfo.motionTypes.length;
                    }
                    if (motionTypes != null) {
                        // Unused slots stay 0, and at most four actions fit. For example,
                        // `motionTypes` {0,2} sends count 2 with slots 0,2,0,0.
                        int[] motionConfig = new int[4];
                        for (int k = 0; k < motionCount; k++) {
                            motionConfig[k] = motionTypes[k];
                        }
                        result = faceLiveness.native_FL_SetParamFromBytes(handle, 2, motionCount, motionConfig[0], motionConfig[1], motionConfig[2], motionConfig[3]);
                    }
                    if (result != 0) {
                        return result;
                    }
                }
                // Reaching here means every step succeeded, so success is reported explicitly.
                result = 0;
            } while (false);
        }
        if (error != null) {
            Log.e(TAG, error);
        }
        return result;
    }

    /**
     * Returns -1 when not running, while post-colour-change frames are being skipped, or without a
     * handle. Otherwise it returns the native error or the native result code from
     * `detect_args[5]`. Must not run on the UI thread, because it blocks on `colorSemaphore` while
     * the UI thread applies colours.
     */
    @Override
    public int predictFrame(byte[] frameBuffer, int orientation, int width, int height) {

        if (!running) return -1;
        // After a reflection colour is applied, `skipFrames` is set to 5 or 15, and that many
        // calls return here without prediction or recording.
        if (this.skipFrames > 0) {
            this.skipFrames--;
            return -1;
        }
        int cur_color_index;

        FaceLiveness.FaceLivenessArgs args = new FaceLiveness.FaceLivenessArgs();
        if (this.ifGoReflection) {
            if (this.reflecting) {
                // The colour index advances once per `reflectionPreFrameNum` frames and is clamped
                // to the last colour. For example, with 3 frames per colour and 4 colours,
                // counters 0 to 2 give index 0, 3 to 5 give 1, and 14 gives 4, clamped to 3.
                cur_color_index = this.reflectionFrameCounter / this.reflectionPreFrameNum;
                args.cur_color_index = cur_color_index >= this.reflectionColorTotal ? this.reflectionColorTotal - 1 : cur_color_index;
                this.reflectionFrameCounter++;
            } else {
                args.cur_color_index = -1;
            }

            args.go_reflection_liveness = true;
        } else {
            args.cur_color_index = -1;
            args.go_reflection_liveness = false;
        }
        args.presentation_time = 0;
        // recordState: 0 idle, 1 preparing, 2 recording, 3 stopping
        if (this.recordState == 2) {
            // The encoder timestamp is `System.nanoTime()` converted to microseconds.
            recordController.encodeFrame(frameBuffer, frameBuffer.length, System.nanoTime() / 1000);
        } else if (this.recordState == 0) {
            startRecording(width, height);
        }
        // The row stride assumes 4 bytes per pixel in the frame buffer.
        int stride = width * 4;
        if (handle == 0) return -1;

        int[] detect_args, attr;
        float[] motion_info;
        // Output arrays filled by the native call. Of `detect_args`, this method reads indexes 0
        // to 5 and 8; of `attr`, indexes 0 to 2. `motion_info` is not read here.
        detect_args = new int[11];
        attr = new int[3];
        motion_info = new float[4];

        int result = this.faceLiveness.native_FL_doPredict(this.handle, args, frameBuffer, 0, width, height, stride, orientation, detect_args, attr, motion_info);


        // A native error skips all UI work and leaves `reflectionState` unchanged for the next
        // frame.
        if (result != 0) {
            return result;
        }

        int action_index = detect_args[0];
        int stage = detect_args[3];
        int detect_action_type = detect_args[1];
        int action_progress = detect_args[2];
        int code = detect_args[4];
        int resultCode = detect_args[5];
        boolean isReflecting = detect_args[8] == 1;
        infoDetectActive = attr[0] == 1;
        int predictValue = attr[1];
        if (predictValue > 0) {
            lastPredictValue = predictValue;
        }
        boolean infoDetectDone = attr[2] == 1;
        int liveColor;
        // `liveColor` 0 means no colour change is needed. On the first non-reflecting frame after
        // a reflection sequence it is -1, which the UI turns into opaque white (0xFFFFFFFF) after
        // OR-ing in the alpha byte.
        if (!isReflecting) {
            liveColor = this.reflecting ? -1 : 0;
            this.reflecting = false;
        } else {
            // Built once from the live info and never cleared by `reset`, so later attempts reuse
            // the same colours. Each light lasts `reflectionPreFrameNum` frames.
            if (reflectionLights == null) {
                reflectionLights = new FaceLiveness.ReflectionLights();
                for (int i = 0; i < liveManager.getLiveInfo().reflectionTotalColorNum; i++) {
                    reflectionLights.light[i] = liveManager.getLiveInfo().reflectionColorArray[i];
                    reflectionLights.duration[i] = liveManager.getLiveInfo().reflectionPreFrameNum;
                }
            }

            // On the first reflecting frame the counter restarts and colour 0 is shown. The native
            // call for this frame was still given index -1, because `reflecting` was false when
            // the arguments were built.
            if (!this.reflecting) {
                cur_color_index = 0;
                liveColor = reflectionLights.light[cur_color_index];
                this.reflectionFrameCounter = 0;
            } else {
                cur_color_index = this.reflectionFrameCounter / this.reflectionPreFrameNum;
                cur_color_index = cur_color_index >= this.reflectionColorTotal ? this.reflectionColorTotal - 1 : cur_color_index;
                liveColor = reflectionLights.light[cur_color_index];

            }
            this.reflecting = true;
        }

        // Cleared on every frame, so the UI shows only what this frame sets.
        this.currentPrompt = "";
        this.currentTip = "";
        switch (stage) {
            case -1:
                BLog.d(TAG, "stage = -1");
                break;
            case 0:
                if (code != 0) {
                    // Native prompt codes start at 101, so code 103 selects `promptInfo[2]`. Codes
                    // outside the array leave the prompt empty and do not reach the listener.
                    int idx = code - 101;
                    if (idx >= 0 && idx < this.promptInfo.length) {
                        this.currentPrompt = this.promptInfo[idx];
                        if (promptHistory.isEmpty()) {
                            promptHistory.add(code);
                        } else if (promptHistory.get(promptHistory.size() - 1) != code) {
                            promptHistory.add(code);
                        }
                        this.promptListener.updatePrompt("", this.currentPrompt);
                    }
                }
                break;
            case 2:
                try {
                    // Logs the elapsed time from the attempt start only on the frame where the
                    // stage first rises to 2.
                    if (this.lastStage < 2 && stage == 2) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("time", System.currentTimeMillis() - this.startTime);
                        EventLogUtils.onEvent("face_detection_color_quality_time", jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (action_index >= 0 && action_index < this.actionNames.length) {
                    this.currentPrompt = this.actionNames[action_index];

                    this.promptView.setProgress(action_progress);
                }

                // A non-empty prompt text for the current code replaces the action name on the
                // task board.
                int idx = code - 101;
                if (idx >= 0 && idx < this.promptInfo.length) {
                    String promptText = this.promptTexts[idx];
                    boolean notSendTipText = promptText == null || promptText.length() == 0;
                    if (!notSendTipText) {
                        this.currentPrompt = this.promptTexts[idx];
                    }
                }

                this.promptListener.updatePrompt(this.currentPrompt, this.currentTip);

                break;
            case 1:
                break;
            default:
                // Stages 3 and above clear the prompt and progress; stages below -1 also land here
                // but change nothing.
                if (stage >= 3) {
                    this.currentPrompt = "";
                    this.promptView.setProgress(0);
                }
                break;
        }
        // A new reflection color is shown: wait until the UI thread has applied it
        boolean semaphoreNeedAcquire = liveColor != 0 && reflectionState.lastColor != liveColor;

        // First half of a handshake with the UI thread. This thread takes the single permit, the
        // UI runnable releases it once the new colour is on screen, and the `tryAcquire` further
        // down waits up to 500 ms for that release. Normally the permit count goes 1, 0, 1, 0, and
        // back to 1 after the closing release.
        if (semaphoreNeedAcquire) {
            try {
                colorSemaphore.acquire();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Code 0 is recorded too, so a sequence such as 0,103,0 is kept.
        if (stage != 2) {
            if (promptIds.size() > 0) {
                int lastCode = promptIds.get(promptIds.size() - 1);
                if (lastCode != code) {
                    promptIds.add(code);
                }
            } else {
                promptIds.add(code);
            }
        }
        if (infoDetectActive) {
            this.infoDetectCounter++;
            // The first active frame starts the clock, notifies listeners, reports state 1 and
            // schedules a timeout. For example, with 20 frames plus 5 extra, the delay is 25*120 =
            // 3000 ms.
            if (this.infoDetectCounter == 0) {
                this.infoDetectStartTime = System.currentTimeMillis();
                if (infoDetectListener != null) {
                    infoDetectListener.onInfoDetectStart();
                }
                callback.onStateChanged(1);
                EventLogUtils.onInfoDetectStart(this.infoDetectEnabled ? 1 : 0, this.infoDetectColor);
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing if the native side has already reported info detection
                        // done. Otherwise it logs a failure and ends the session early.
                        if (FaceLivenessTask.this.infoDetectDone) return;
                        FaceLivenessTask.this.infoDetectActive = false;
                        reportInfoDetectResult(false, "timeout");
                        finishOnTimeout();
                        FaceLivenessTask.this.timedOut = true;
                    }
                };
                tipText.postDelayed(timeoutRunnable, this.infoDetectFrameTotal * 120L);
            } else if (this.infoDetectCounter >= this.infoDetectFrameTotal + 10) {
                if (timeoutRunnable != null) {
                    tipText.removeCallbacks(timeoutRunnable);
                    timeoutRunnable.run();
                    timeoutRunnable = null;
                }
                return resultCode;
            }
            // Compares the latched field with this frame's local flag, so the finish notice fires
            // only once per attempt.
            if (!this.infoDetectDone && infoDetectDone) {
                if (timeoutRunnable != null) {
                    tipText.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }
                if (infoDetectListener != null) {
                    infoDetectListener.onInfoDetectFinish();
                }
                this.infoDetectDone = true;
            }
        } else if (infoDetectCounter >= 0) {
            if (timeoutRunnable != null) {
                tipText.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
            }
            reportInfoDetectResult(true, null);
            infoDetectCounter = -1;
        }

        // Kept so stage-2 entry can be detected on the next frame.
        this.lastStage = stage;

        final int finalliveColor = liveColor;
        final int finalCode = code;

        ((Activity) this.context).runOnUiThread(() -> {
            if (tipText != null) {
                if (!TextUtils.isEmpty(currentTip)) {
                    tipText.setText(currentTip);
                    tipText.setVisibility(View.VISIBLE);
                    circleBgView.setVisibility(View.VISIBLE);
                } else {
                    tipText.setVisibility(View.INVISIBLE);
                    circleBgView.setVisibility(View.INVISIBLE);
                }
            }

            // Code 112 raises the screen to full brightness once per attempt; `brightnessRaised`
            // is cleared by `reset`.
            if (finalCode == 112) {
                if (!brightnessRaised) {
                    originalBrightness = getScreenBrightness();
                    setScreenBrightness(1f);
                    brightnessRaised = true;
                }
            }
            // Detects a reflection start or end by comparing this frame's flag with
            // `reflectionState`, which still holds the previous frame's value. On start, the level
            // saved for later is the one from before any code-112 raise.
            if (!reflectionState.reflecting && reflecting) {
                Log.d(TAG, "to reflection");
                promptView.setProgress(0);
                currentPrompt = context.getString(R.string.byted_reflection_will_flash_keep_still);
                promptListener.updatePrompt("", currentPrompt);
                savedBrightness = brightnessRaised ? originalBrightness : getScreenBrightness();
                setScreenBrightness(1f);
            } else if (reflectionState.reflecting && !reflecting) {
                Log.d(TAG, "end reflection");
                setScreenBrightness(savedBrightness);
                ((FaceLiveSDKActivity) context).onReflectionEnd();
            }


            // Forces opaque alpha on the colour, so 0x00FF0000 is drawn as 0xFFFF0000 on the bars,
            // background, footer and circle mask. It then releases the semaphore the calling
            // thread is waiting on.
            if (finalliveColor != 0) {
                if (reflectionState.lastColor != finalliveColor) {
                    FaceLiveSDKActivity activity = (FaceLiveSDKActivity) context;
                    UiUtils.setStatusBarColor(activity, finalliveColor | 0xFF000000);
                    UiUtils.setNavBarColor(activity, finalliveColor | 0xFF000000);
                    activity.backgroundView.setBackgroundColor(finalliveColor | 0xFF000000);
                    activity.footerView.setBackgroundColor(finalliveColor | 0xFF000000);
                    activity.circleMaskView.setBgColor(finalliveColor | 0xFF000000);
                    colorSemaphore.release();
                    skipFrames = 5;
                    // The first colour of a sequence skips 15 frames instead of 5.
                    if (!reflectionState.reflecting) {
                        skipFrames = 5 + 10;
                    }
                }
            }
            if (taskBoard != null) {
                taskBoard.setText(currentPrompt);
            }
        });
        // Waits, for at most 500 ms, until the UI runnable has released the permit, then puts the
        // permit back.
        boolean needWaitColorUI = liveColor != 0 && reflectionState.lastColor != liveColor;
        if (needWaitColorUI) {
            try {
                colorSemaphore.tryAcquire(500, TimeUnit.MILLISECONDS);
                colorSemaphore.release();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        // Stage 3 ends the attempt: the native result code 1 is a pass, and any other value is a
        // failure shown in a dialog.
        if (stage == 3) {

            if (resultCode == 1) {
                this.resultCode = 0;

                // Fixed-size buffers that the engine fills. The sizes it reports go into
                // `FrameDataHolder` alongside them.
                byte[] bestFrame = new byte[1228800];
                byte[] image = new byte[250000];
                FrameDataHolder.getFrameData().bestFrameBuffer = bestFrame;
                FrameDataHolder.getFrameData().imageBuffer = image;
                int[] bestSize = new int[2];
                int[] imageSize = new int[2];
                long[] bestFrameTimes = new long[1];
                this.faceLiveness.native_FL_GetBestFrame(this.handle, bestFrame, bestSize, image, imageSize, bestFrameTimes);
                FrameDataHolder.getFrameData().setFrameSizes(bestSize[0], bestSize[1], imageSize[0], imageSize[1]);

                int timeOutMs = liveManager.getLiveInfo().liveTimeout;
                bestFrameTime = bestFrameTimes[0];
                // Joins the configured action types as comma-separated text; for example, {0,2}
                // becomes "0,2".
                StringBuilder builder = new StringBuilder();
                int[] motionTypes = liveManager.getLiveInfo().motionTypes;
                if (motionTypes != null) {
                    for (int i = 0; i < motionTypes.length; i++) {
                        builder.append(motionTypes[i]);
                        if (i != motionTypes.length - 1) {
                            builder.append(",");
                        }
                    }
                }

                FrameDataHolder.getFrameData().sdkData = faceLiveness.native_FL_GetSdkData(handle, timeOutMs, builder.toString(), false, "", BytedFaceLiveManager.getInstance().getCertInfo().extraParams, DeviceUtils.getVolcUseragent(DeviceUtils.getSDKVersionName()), BytedFaceLiveManager.getInstance().getLastOcrRequestIDFront(), BytedFaceLiveManager.getInstance().getLastOcrRequestIDBack(), BytedFaceLiveManager.getInstance().getLiveInfo().useExtreme2, liveManager.getLiveInfo().infoDetectEnable, timedOut, reflectionLights);
                // The OCR request ids are cleared after being sent, so each is used for one
                // liveness result only.
                BytedFaceLiveManager.getInstance().setLastOcrRequestIDFront("");
                BytedFaceLiveManager.getInstance().setLastOcrRequestIDBack("");
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("time", System.currentTimeMillis() - this.startTime);
                EventLogUtils.onEvent("face_detection_live_time", jsonObject);
                this.startTime = 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Stops further prediction until `reset`.
            this.running = false;

            // Stops recording 500 ms after a UI-thread post with upload enabled. The verify
            // callback is then delivered by the recorder's `onStop`.
            if (this.recordState == 2) {
                this.recordState = 3;
                tipText.post(new Runnable() {
                    @Override
                    public void run() {
                        tipText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadVideo = true;
                                recordController.stop();
                            }
                        }, 500);
                    }
                });
            }

            if (resultCode == 1) {
                String actionKey = "overall";
                // Pass events name the action only for action type 51 with a valid index;
                // otherwise the key is "overall".
                if (detect_action_type == 51 && action_index >= 0 && action_index < this.actionKeys.length) {
                    actionKey = this.actionKeys[action_index];
                }
                this.reportResult(true, 0, actionKey);
                this.callback.onStateChanged(0);
            } else {
                BLog.e(TAG, "Smash face result : " + resultCode + " | " + code + " | " + stage);
                this.resultCode = -1;
                FrameDataHolder.getFrameData().logData = faceLiveness.native_FL_GetLogData(handle);

                interruptCount++;
                // Only result codes 0 to 9 update `lastFailReason`; other codes keep the previous
                // text.
                if (failMessages.length > resultCode && resultCode >= 0) {
                    lastFailReason = failMessages[resultCode];
                }
                // Failure events are logged only for action types 52 and 53.
                if (detect_action_type == 52) {
                    String actionType = null;
                    if (action_index >= 0 && action_index < this.actionKeys.length) {
                        actionType = this.actionKeys[action_index];
                    }
                    this.reportResult(false, resultCode, actionType);
                } else if (detect_action_type == 53) {
                    this.reportResult(false, resultCode, "leave");
                }


                String title = this.context.getString(R.string.byted_please_action_correctly);
                String tip = this.context.getString(R.string.byted_detect_failure);
                // Result code 3 uses time-out texts with `liveTimeout` formatted into the title,
                // worded by whether `liveType` is "motion". Codes 2 and 9 have their own texts,
                // and all others use the default pair.
                if (resultCode == 3) {
                    title = this.context.getString(R.string.byted_please_action_in_time);
                    if (BytedFaceLiveManager.getInstance().getLiveInfo().liveType.equals("motion")) {
                        tip = this.context.getString(R.string.byted_action_over_time);
                    } else {
                        tip = this.context.getString(R.string.byted_detect_failure);
                        title = this.context.getString(R.string.byted_please_in_time);
                    }
                    title = String.format(title, BytedFaceLiveManager.getInstance().getLiveInfo().liveTimeout);
                } else if (resultCode == 2) {
                    tip = this.context.getString(R.string.byted_detect_no_face);
                    title = this.context.getString(R.string.byted_detect_over_time);
                } else if (resultCode == 9) {
                    tip = this.context.getString(R.string.byted_detect_no_face);
                    title = this.context.getString(R.string.byted_detect_quality_error);
                }
                this.errorDialog.showError(tip, title, resultCode);
            }
        }
        // Recorded last, so the next frame and the UI runnable can detect colour and reflection
        // changes against this frame.
        reflectionState.lastColor = liveColor;
        reflectionState.reflecting = this.reflecting;

        return resultCode;
    }

    // Ends the session with the frames collected so far when info detection times out
    private void finishOnTimeout() {
        // Same steps as the pass path in `predictFrame`, but `timedOut` is sent as true and state
        // 0 is reported directly. It runs on whichever thread invokes the timeout runnable.
        this.resultCode = 0;
        byte[] bestFrame = new byte[1228800];
        byte[] image = new byte[250000];
        FrameDataHolder.getFrameData().bestFrameBuffer = bestFrame;
        FrameDataHolder.getFrameData().imageBuffer = image;
        int[] bestSize = new int[2];
        int[] imageSize = new int[2];
        long[] bestFrameTimes = new long[1];
        this.faceLiveness.native_FL_GetBestFrame(this.handle, bestFrame, bestSize, image, imageSize, bestFrameTimes);
        FrameDataHolder.getFrameData().setFrameSizes(bestSize[0], bestSize[1], imageSize[0], imageSize[1]);
        int timeOutMs = liveManager.getLiveInfo().liveTimeout;
        bestFrameTime = bestFrameTimes[0];
        StringBuilder builder = new StringBuilder();
        int[] motionTypes = liveManager.getLiveInfo().motionTypes;
        if (motionTypes != null) {
            for (int i = 0; i < motionTypes.length; i++) {
                builder.append(motionTypes[i]);
                if (i != motionTypes.length - 1) {
                    builder.append(",");
                }
            }
        }
        FrameDataHolder.getFrameData().sdkData = faceLiveness.native_FL_GetSdkData(handle, timeOutMs, builder.toString(), false, "", BytedFaceLiveManager.getInstance().getCertInfo().extraParams, DeviceUtils.getVolcUseragent(DeviceUtils.getSDKVersionName()), BytedFaceLiveManager.getInstance().getLastOcrRequestIDFront(), BytedFaceLiveManager.getInstance().getLastOcrRequestIDBack(), BytedFaceLiveManager.getInstance().getLiveInfo().useExtreme2, liveManager.getLiveInfo().infoDetectEnable, true, reflectionLights);
        BytedFaceLiveManager.getInstance().setLastOcrRequestIDFront("");
        BytedFaceLiveManager.getInstance().setLastOcrRequestIDBack("");
        this.running = false;
        if (this.recordState == 2) {
            this.recordState = 3;
            tipText.post(new Runnable() {
                @Override
                public void run() {
                    tipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideo = true;
                            recordController.stop();
                        }
                    }, 500);
                }
            });
        }
        this.callback.onStateChanged(0);
    }

    /**
     * Pairs `paramTypes[i]` with `values[i]`, so `values` must be at least as long as
     * `paramTypes`. It stops at the first non-zero native result, and returns 0 for null or empty
     * arrays.
     */
    @Override
    public int applyConfig(int[] paramTypes, float[] values) {
        if (handle == 0) return -1;
        if (paramTypes != null && paramTypes.length != 0 && values != null && values.length != 0) {
            for (int i = 0; i < paramTypes.length; i++) {
                int result = faceLiveness.native_FL_SetConfig(handle, paramTypes[i], values[i]);
                if (result != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    @Override
    public String getPromptText(int type) {
        // Returns null for every type.
        return null;
    }

    @Override
    public void reportResult(boolean pass, int resultCode, String actionType) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The "result" field is "1" on pass and "false" on failure, and the fail reason is
            // filled only on failure.
            jsonObject.put("result", pass ? "1" : "false");
            jsonObject.put("fail_reason", pass ? "" : lastFailReason);
            jsonObject.put("error_code_str", String.valueOf(resultCode));
            // The motion-type text is built on the first call and cached for the life of the task,
            // so later changes to the live info are not reflected.
            if (motionTypesBuilder == null) {
                motionTypesBuilder = new StringBuilder();
                int[] motionTypes = liveManager.getLiveInfo().motionTypes;
                if (motionTypes != null) {
                    for (int i = 0; i < motionTypes.length; i++) {
                        motionTypesBuilder.append(motionTypes[i]);
                        if (i != motionTypes.length - 1) {
                            motionTypesBuilder.append(",");
                        }
                    }
                }
            }
            jsonObject.put("interrupt_times", interruptCount);
            jsonObject.put("motion_types", motionTypesBuilder.toString());
            String promptInfo = "";
            // Joins the recorded prompt codes; for example, [0,103,105] gives "0,103,105".
            for (int i = 0; i < promptIds.size(); i++) {
                promptInfo += String.valueOf(promptIds.get(i));
                if (i < promptIds.size() - 1) {
                    promptInfo += ",";
                }
            }
            jsonObject.put("fail_prompt_info", promptInfo);
            EventLogUtils.onEvent("face_detection_live_result", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration is measured from `infoDetectStartTime`, which is set on the first active
     * info-detect frame and cleared to 0 by `reset`.
     */
    void reportInfoDetectResult(boolean pass, String reason) {
        EventLogUtils.onInfoDetectResult(pass, infoDetectEnabled ? 1 : 0, infoDetectColor, infoDetectCounter, lastPredictValue, System.currentTimeMillis() - infoDetectStartTime, reason);
    }

    @Override
    public int reset() {
        // Returns -1 without a handle, without clearing any state.
        if (handle == 0) return -1;
        this.brightnessRaised = false;
        this.reflecting = false;
        this.reflectionFrameCounter = 0;
        this.skipFrames = 0;
        this.infoDetectStartTime = 0;
        this.infoDetectCounter = -1;
        this.lastPredictValue = -1;
        this.infoDetectDone = false;
        this.infoDetectActive = false;
        this.lastStage = 0;
        startTime = System.currentTimeMillis();
        // An active recording is stopped 500 ms after a UI-thread post, with upload disabled.
        // `running` is cleared and then set true again below.
        if (running && this.recordState == 2) {
            running = false;
            recordState = 3;
            tipText.post(new Runnable() {
                @Override
                public void run() {
                    tipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideo = false;
                            recordController.stop();
                        }
                    }, 500);
                }
            });
        }
        this.timedOut = false;
        running = true;
        interruptCount = 0;
        promptIds.clear();
        // The native reset result is returned. `promptHistory`, `reflectionLights` and
        // `reflectionState` are kept across resets.
        return faceLiveness.native_FL_ResetHandle(handle, CameraRenderer.cameraParams, sdkParams);
    }

    @Override
    public void showLoading() {
        // Needs `init` to have succeeded far enough to find the task board.
        taskBoard.setText(loadingText);
    }

    /**
     * Number of upcoming `predictFrame` calls to reject after a colour change; set on the UI
     * thread.
     */
    private int skipFrames;
    /**
     * At most one info-detect timeout is pending. It is set to null whenever it is cancelled or
     * run from the frame-limit path.
     */
    private Runnable timeoutRunnable;
    /**
     * Latched when the native side first reports info detection done; cleared by `reset`. The
     * timeout runnable checks it before failing the session.
     */
    boolean infoDetectDone;
    /**
     * Written at the end of each predicted frame and read by the UI runnable, so both sides
     * compare against the previous frame's colour and reflection flag.
     */
    private FaceLivenessTask.ReflectionState reflectionState = new ReflectionState();
    private FaceLiveness.ReflectionLights reflectionLights = null;
    /**
     * A single permit used for the colour hand-off between the calling thread and the UI thread.
     */
    private Semaphore colorSemaphore = new Semaphore(1);

    /**
     * A `lastColor` of 0 means no reflection colour has been shown.
     */
    static final class ReflectionState {
        public int lastColor;
        public boolean reflecting;

        private ReflectionState() {
            this.lastColor = 0;
            this.reflecting = false;
        }
    }
}
