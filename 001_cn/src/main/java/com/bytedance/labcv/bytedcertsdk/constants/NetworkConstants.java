/*
 * Supplies fixed network endpoints and switches: the API host, an H5 page URL chosen by
 * debugEnabled, and a static list of device model strings filled once in the static initializer.
 */
package com.bytedance.labcv.bytedcertsdk.constants;

import java.util.ArrayList;

public final class NetworkConstants {

    public static ArrayList<String> supportedModels = new ArrayList<>();

    static {
        supportedModels.add("ALP-AL00");
    }

    public static String getHost(){
        return "visual.volcengineapi.com";
    }
    public static String getH5Url(){
        // debugEnabled is read on every call, so changing it later changes the URL returned from
        // then on.
        if (NetworkConstants.debugEnabled) {
            return "https://h5-v2.kych5.com/sdk?x-tt-env=ppe_volcengine"; // 测试环境
        }
        return "https://h5-v2.kych5.com/sdk?version=1_0_0"; // 线上环境
    }

    public static boolean debugEnabled = false; // 是否配置debug环境
    public static boolean testModeEnabled =
            false; // 测试模式开关
}
