/*
 * Loads the clone_detector native library once, in the static initializer, and forwards to its two
 * native functions with the application context and a fixed package name. If the library failed to
 * load or the context is null, detectCloneType reports TYPE_NORMAL and collectEvidence returns an
 * empty string. A Throwable from the native call itself gives TYPE_SUSPICIOUS, or a
 * "native_collect_failed:" string naming the error class.
 */
package cn.mividor.phonekey.util.security;

import android.content.Context;
import android.util.Log;

/**
 * 多开分身检测的 Java 侧薄封装，具体检测逻辑在 native 层实现。
 */
public final class NativeCloneDetector {

    private static final String TAG = "----->GYYX";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SYSTEM_CLONE = 1;
    public static final int TYPE_THIRD_PARTY_CLONE = 2;
    public static final int TYPE_SUSPICIOUS = 3;

    private static final boolean LIBRARY_LOADED;

    static {
        boolean loaded;
        // Throwable is caught, so an UnsatisfiedLinkError leaves LIBRARY_LOADED false instead of
        // failing class initialization.
        try {
            System.loadLibrary("clone_detector");
            loaded = true;
        } catch (Throwable t) {
            loaded = false;
            Log.e(TAG, "load clone_detector failed, 加载 cpp 失败:", t);
        }
        LIBRARY_LOADED = loaded;
    }

    private NativeCloneDetector() {
    }

    public static boolean isLibraryLoaded() {
        return LIBRARY_LOADED;
    }

    public static int detectCloneType(Context context) {
        if (!LIBRARY_LOADED || context == null) {
            return TYPE_NORMAL;
        }
        try {
            return nativeDetectCloneType(context.getApplicationContext(), "cn.mividor.phonekey");
        } catch (Throwable t) {
            Log.e(TAG, "nativeDetectCloneType failed", t);
            return TYPE_SUSPICIOUS;
        }
    }

    public static String collectEvidence(Context context) {
        if (!LIBRARY_LOADED || context == null) {
            return "";
        }
        try {
            return nativeCollectEvidence(context.getApplicationContext(), "cn.mividor.phonekey");
        } catch (Throwable t) {
            Log.e(TAG, "nativeCollectEvidence failed", t);
            return "native_collect_failed:" + t.getClass().getSimpleName();
        }
    }

    /**
     * Unknown codes fall through to "NORMAL", the same as TYPE_NORMAL.
     */
    public static String typeToString(int type) {
        switch (type) {
            case TYPE_SYSTEM_CLONE:
                return "SYSTEM_CLONE";
            case TYPE_THIRD_PARTY_CLONE:
                return "THIRD_PARTY_CLONE";
            case TYPE_SUSPICIOUS:
                return "SUSPICIOUS";
            case TYPE_NORMAL:
            default:
                return "NORMAL";
        }
    }

    private static native int nativeDetectCloneType(Context context, String packageName);

    private static native String nativeCollectEvidence(Context context, String packageName);
}
