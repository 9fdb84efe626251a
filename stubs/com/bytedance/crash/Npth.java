// Stand-in for ByteDance's crash SDK (com.bytedance.crash.Npth): crash reporting is not set up; crashes stay with
// the JVM's own handler and nothing is uploaded.
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;

public final class Npth {

    private Npth() {
    }

    public static void setApplication(Application application) {
    }

    public static void init(Context context, ICommonParams params, boolean javaCrash, boolean nativeCrash, boolean anr) {
    }
}
