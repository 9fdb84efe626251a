package cn.mividor.phonekey.util;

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

    public static void e(String tag, String strs) {
        if (isOutput) {
            Log.e(tag, strs);
        }
    }


}
