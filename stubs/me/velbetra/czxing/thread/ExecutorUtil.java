// Stand-in for czxing's me.velbetra.czxing.thread.ExecutorUtil: runs work on the main thread.
package me.velbetra.czxing.thread;

import android.os.Handler;
import android.os.Looper;

public class ExecutorUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs at once when called on the main thread, otherwise posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
