/*
 * Wraps a native face-liveness library behind Java calls that take a native handle. The static
 * initializer loads the library and records success in a flag on the manager singleton.
 * createHandle stores the handle in mHandle, and SetParamInt and SetParamFloat then send values to
 * that handle. They pack each value into a 4-byte direct buffer in native byte order and route it
 * through SetParam to the native setter. The reflection and white-balance setters keep a Java-side
 * copy of the value, which the getters return, and also push it to the handle. mHandle stays 0
 * until createHandle runs.
 */
package com.bytedance.labcv.bytedcertsdk.cvlibrary;

import android.util.Log;

import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FaceLiveness {
    private static final String TAG = FaceLiveness.class.getSimpleName();

    public static final String ALGO_ACTION_VERSION = "3.3";

    static {
        // The loaded flag lives on the shared manager, so other classes that check it see the same
        // state. It is set only after loadLibrary returns, so a failed load leaves it false.
        if (!BytedFaceLiveManager.getInstance().isLoadSmash()) {
            try {
                System.loadLibrary("smash");
                BytedFaceLiveManager.getInstance().setLoadSmash(true);
                System.err.println("FaceLivess: library load!");
            } catch (Exception | UnsatisfiedLinkError e) {
                System.err.println("WARNING: FaceLivess Could not load library!");
            }
        }

    }

    /**
     * Each constant carries the integer id sent as paramType. The ids skip numbers (there is no 3,
     * 4, 6, 8, 10, 12 or 19), so callers must send getValue() and not ordinal(). For example,
     * ACTION_LIVENESS_RE_ID_TIME_LIMIT has ordinal 3 but value 5.
     */
    public enum FaceLivenessParamType {
        ACTION_LIVENESS_RESET(0),
        ACTION_LIVENESS_TIME_PER_ACTION(1),
        ACTION_LIVENESS_ACTION_LIST(2),
        ACTION_LIVENESS_RE_ID_TIME_LIMIT(5),
        ACTION_LIVENESS_RANDOM_ORDER(7),
        ACTION_LIVENESS_DETECT_ACTION_NUMBER(9),
        ACTION_LIVENESS_TIME_BTW_ACTION(11),
        ACTION_LIVENESS_STILL_LIVENESS_THRESH(13),
        ACTION_LIVENESS_FACE_SIMILARITY_THRESH(14),
        ACTION_LIVENESS_MASK_RADIUS_RATIO(15),
        ACTION_LIVENESS_OFFSET_TO_CENTER_RATIO(16),
        ACTION_LIVENESS_TIME_FOR_WAIT_FACE(17),
        ACTION_LIVENESS_FACE_OCCUPY_RATIO(18),
        ACTION_LIVENESS_DEBUG_MODE(20),
        ACTION_LIVENESS_CONTINUOUS_MODE(21),
        ACTION_LIVENESS_MAX_LOSE_NUMBER(22),
        ACTION_LIVENESS_WRONG_ACTION_MODE(23),
        ACTION_LIVENESS_WRONG_ACTION_INVALID_TIME(24),
        ACTION_LIVENESS_ROTATE_FLAG(25),
        ACTION_LIVENESS_SAFE_MORE(26),
        ACTION_LIVENESS_MASK_MODE(27),
        ACTION_LIVENESS_CAPTURE_MODE(28),
        ACTION_LIVENESS_QUALITY_THRESH(29),
        ACTION_LIVENESS_QUALITY_CACHE(30),
        ACTION_LIVENESS_STABLE_THRESH(31),
        ACTION_LIVENESS_RISK_AGE(32),
        REFLECTION_LIVENESS_GO_REFLECTION_LIVENESS(33),
        REFLECTION_LIVENESS_PER_FRAME_NUM(34),
        REFLECTION_LIVENESS_COLOR_ARRAY(35),
        REFLECTION_LIVENESS_TOTAL_COLOR_NUM(36),
        REFLECTION_LIVENESS_FAIL_FRAME_NUM(37),
        ACTION_LIVENESS_FACE_ANGLE(38),
        ACTION_LIVENESS_INFO_SWITCH(39),
        ACTION_LIVENESS_INFO_MODE(40),
        ACTION_LIVENESS_INFO_TIME(41),
        ACTION_LIVENESS_INFO_THRESH(42),
        ACTION_LIVENESS_INFO_SUB_MODE(43),
        ACTION_LIVENESS_RECORD_EYE_CLOSED_MODE(44),
        ACTION_LIVENESS_ALLOW_BEST_FRAME_FROM_REFLECTION(45),
        ACTION_LIVENESS_DARKNESS_THRESHOLD(46),
        ACTION_LIVENESS_BRIGHTNESS_THRESHOLD(47),
        ACTION_LIVENESS_EYE_OCCLUDE_THRESHOLD(48),
        ACTION_LIVENESS_MOUTH_OCCLUDE_THRESHOLD(49),
        ACTION_LIVENESS_WARMUP_FRAMES(50),
        ACTION_LIVENESS_EYE_CLOSE_KD_THRESHOLD(51),
        ACTION_LIVENESS_USE_EYE_BLINK_CHECK_2(52),
        ACTION_LIVENESS_EYE_BLINK_2_STABLE_THRESH(53),
        ACTION_LIVENESS_EYE_BLINK_2_DIFF_THRESH(54),
        ACTION_LIVENESS_REFLECTION_FACE_OCCUPY_RATIO(55),
        ACTION_LIVENESS_REFLECTION_WAIT_TIME(56),
        ACTION_LIVENESS_USE_EXTREME2(57),
        ACTION_LIVENESS_INFO_FIX_FRAME(58),
        ACTION_LIVENESS_USE_EYE_BLINK_CHECK_3(59),
        ACTION_LIVENESS_EYE_BLINK_3_DIS_THRESH(60),
        ACTION_LIVENESS_EYE_BLINK_3_FRAMES(61),
        ACTION_LIVENESS_INFO_EXTRA_FRAME(62),
        ACTION_LIVENESS_REFLECTION_FINISH_SKIP_FRAMES(63);

        private final int value;

        private FaceLivenessParamType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public native String native_FL_GetSdkVersion();

    public native String native_FL_GetModelName();

    public native int native_FL_SetConfig(long handle, int configType, float value);

    public native int native_FL_doPredict(long handle, FaceLivenessArgs args, byte[] image, int width, int height, int stride, int pixelFormat, int rotation, int[] outStatus, int[] outInfo, float[] outScores);

    public native int native_FL_doFaceQuality(long handle, byte[] image, int width, int height, int stride, int pixelFormat, int rotation, int[] outResult);

    public native String native_FL_GetSdkData(long handle, int dataType, String extra, boolean withImage, String appId, String scene, String ticket, String userData, String deviceInfo, int sequence, boolean reflection, boolean debug, ReflectionLights lights);

    public native int native_FL_show(long handle, byte[] source, byte[] target, int width, int height, int pixelFormat, int[] outResult, int rotation);

    public native String native_FL_GetFileClientEncryptData(long handle, String data);

    public native int native_FL_GetBestFrame(long handle, byte[] frame, int[] frameInfo, byte[] envFrame, int[] envFrameInfo, long[] timestamps);

    public native String[] native_FL_GetBestReflectionFrameBase64(long handle);

    public native String native_FL_GetFaceVerifySdkData(long handle, byte[] image, int width, int height, byte[] envImage, int envWidth, int envHeight);

    public native String native_FL_GetLogData(long handle);

    public native long native_FL_CreateHandler();

    public native int native_FL_ResetHandle(long handle, boolean force, String extra);

    public native int native_FL_ReleaseHandle(long handle, boolean force, String extra);

    public native int native_FL_SetModle(long handle, String modelPath);

    public native int native_FL_SetParamsFromBuffer(long handle, int paramType, ByteBuffer buffer);

    public native int native_FL_SetParamFromBytes(long handle, int paramType, int v1, int v2, int v3, int v4, int v5);

    /**
     * Zero until createHandle assigns the native handle. SetParamInt and SetParamFloat always pass
     * this field, while SetParam itself accepts any handle.
     */
    private long mHandle = 0L;

    private boolean mIsGoReflection = false;

    private int mReflectionColorNum = 0;

    private boolean mIsGoWhiteBalance = false;

    public int SetParamFloat(int paramType, float value) {
        // Four bytes hold exactly one float or int. Direct allocation and native order are the two
        // conditions SetParam checks; without them it returns -1 and never calls native code.
        ByteBuffer buffer = ByteBuffer.allocateDirect(4);
        buffer.order(ByteOrder.nativeOrder());
        buffer.putFloat(value);
        return SetParam(mHandle, paramType, buffer);
    }

    public int SetParamInt(int paramType, int value) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(4);
        buffer.order(ByteOrder.nativeOrder());
        buffer.putInt(value);
        return SetParam(mHandle, paramType, buffer);
    }

    /**
     * Checks run in order: null, then non-direct, then non-native order. Each failure logs its
     * message and returns -1. When all pass, the native setter's return code is handed back
     * unchanged.
     */
    public int SetParam(long handle, int paramType, ByteBuffer buffer) {
        String errorMsg;
        if (buffer == null) {
            errorMsg = "SetParam: set null";
        } else if (!buffer.isDirect()) {
            errorMsg = "SetParam: buffer must be directAllocate";
        } else {
            if (buffer.order() == ByteOrder.nativeOrder()) {
                return this.native_FL_SetParamsFromBuffer(handle, paramType, buffer);
            }

            errorMsg = "SetParam: buffer must be native order";
        }

        Log.e(TAG, errorMsg);
        return -1;
    }

    public long createHandle() {
        // Replaces any earlier value of mHandle, so later SetParamInt and SetParamFloat calls
        // target only the newest handle.
        mHandle = this.native_FL_CreateHandler();
        return this.mHandle;
    }

    public int setReflectionColorNum(int ColorNumber) {
        // The count is cached before the native call and stays cached even if the native setter
        // returns an error code, so getReflectionColorNum reports the requested value, not a
        // confirmed one.
        mReflectionColorNum = ColorNumber;
        return this.SetParamInt(FaceLivenessParamType.REFLECTION_LIVENESS_TOTAL_COLOR_NUM.getValue(), this.mReflectionColorNum);
    }

    public int getReflectionColorNum() {
        return this.mReflectionColorNum;
    }

    public int setGoReflection(boolean isGoReflection) {
        mIsGoReflection = isGoReflection;
        // The boolean travels as an int, 1 for true and 0 for false, in the same 4-byte integer
        // buffer used for every other integer parameter.
        return this.SetParamInt(FaceLivenessParamType.REFLECTION_LIVENESS_GO_REFLECTION_LIVENESS.getValue(), this.mIsGoReflection ? 1 : 0);
    }

    public boolean isGoReflection() {
        return mIsGoReflection;
    }

    public int setWhiteBalanceEnable(boolean isGoWhiteBalance) {
        mIsGoWhiteBalance = isGoWhiteBalance;
        // White balance is carried by the INFO_SWITCH parameter (id 39) rather than a parameter of
        // its own, again encoded as 1 or 0.
        return this.SetParamInt(FaceLivenessParamType.ACTION_LIVENESS_INFO_SWITCH.getValue(), isGoWhiteBalance ? 1 : 0);
    }

    public boolean ismIsGoWhiteBalance() {
        return mIsGoWhiteBalance;
    }

    /**
     * Per-frame input passed to native_FL_doPredict. Defaults are timestamp 0, reflection liveness
     * off, and color index -1.
     */
    public static class FaceLivenessArgs {
        public long presentation_time = 0L;
        public boolean go_reflection_liveness = false;
        public int cur_color_index = -1;

        public FaceLivenessArgs() {
        }
    }

    /**
     * Passed to native_FL_GetSdkData. It holds two parallel 10-slot arrays, so entry i of light
     * pairs with entry i of duration.
     */
    public static class ReflectionLights {
        public int[] light = new int[10];
        public int[] duration = new int[10];

        public ReflectionLights() {
        }
    }
}
