// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: crash reporting is not set up; crashes
// stay with the JVM's own handler and nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String userId) {
    }
}
