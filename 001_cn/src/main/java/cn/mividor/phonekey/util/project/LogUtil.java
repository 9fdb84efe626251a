/*
 * Wraps android.util.Log behind a static isOutput switch that starts as false, so every logging
 * call is silent until setOutput(true) is called on some instance. The tag and the switch are
 * static, so the instance setters change them for all callers.
 */
package cn.mividor.phonekey.util.project;

import android.util.Log;

public class LogUtil {

    private static String logTag = "GYT";

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        LogUtil.logTag = logTag;
    }

    public boolean isOutput() {
        return isOutput;
    }

    public void setOutput(boolean output) {
        isOutput = output;
    }

    private static boolean isOutput = false;


    public static void e(String strs) {
        if (isOutput) {
            Log.e(logTag, strs);
        }
    }

    /**
     * Uses the given tag instead of the shared one.
     */
    public static void e(String tag, String strs) {
        if (isOutput) {
            Log.e(tag, strs);
        }
    }

    public static void e(String strs, Throwable throwable) {
        if (isOutput) {
            Log.e(logTag, strs, throwable);
        }
    }

    public static void e(Throwable throwable) {
        if (isOutput) {
            Log.e(logTag, String.valueOf(throwable), throwable);
        }
    }

    public static void i(String strs) {
        if (isOutput) {
            Log.i(logTag, strs);
        }
    }

    /**
     * type is ignored; this behaves exactly like i(strs).
     */
    public static void i(String strs, int type) {
        i(strs);
    }

    public static void d(String strs) {
        if (isOutput) {
            Log.d(logTag, strs);
        }
    }


}
