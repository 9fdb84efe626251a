/*
 * Hands a forbid message from any thread to the main thread, where it is shown as a dialog on the
 * current BaseActivity. dispatch stores only the latest message under LOCK and posts a consume
 * attempt. If no suitable Activity is current, the message stays pending until a later
 * consumeIfPossible call takes it. Taking it also clears it, so each message is shown at most
 * once.
 */
package cn.mividor.phonekey.util.security;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mividor.phonekey.PhoneKeyApplication;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.view.activity.SplashActivity;

public final class MultiOpenForbidDispatcher {

    private static final Object LOCK = new Object();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The latest undelivered message. A newer dispatch overwrites an older one, and every read or
     * write happens under LOCK.
     */
    private static String pendingMessage;

    private MultiOpenForbidDispatcher() {
    }

    public static void dispatch(String forbidMessage) {
        if (TextUtils.isEmpty(forbidMessage)) {
            return;
        }
        synchronized (LOCK) {
            pendingMessage = forbidMessage;
        }
        MAIN_HANDLER.post(MultiOpenForbidDispatcher::tryConsumeCurrentActivity);
    }

    public static void consumeIfPossible(Activity currentActivity) {
        if (!canHostForbidDialog(currentActivity)) {
            return;
        }
        String messageToShow;
        synchronized (LOCK) {
            if (TextUtils.isEmpty(pendingMessage)) {
                return;
            }
            messageToShow = pendingMessage;
            pendingMessage = null;
        }
        ((BaseActivity) currentActivity).showGlobalForbidDialog(messageToShow);
    }

    /**
     * Reads the current activity when the posted runnable runs on the main thread, not when
     * dispatch was called.
     */
    private static void tryConsumeCurrentActivity() {
        consumeIfPossible(PhoneKeyApplication.currentActivity);
    }

    /**
     * Refuses splash screens, non-BaseActivity screens, and finishing or destroyed Activities. A
     * null activity also fails the instanceof test.
     */
    private static boolean canHostForbidDialog(Activity currentActivity) {
        if (!(currentActivity instanceof BaseActivity)) {
            return false;
        }
        if (currentActivity instanceof SplashActivity) {
            return false;
        }
        if (currentActivity.isFinishing()) {
            return false;
        }
        return !currentActivity.isDestroyed();
    }
}
