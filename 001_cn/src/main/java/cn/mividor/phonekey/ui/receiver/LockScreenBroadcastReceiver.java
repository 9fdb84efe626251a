/*
 * Forwards screen-off and user-present (unlock) broadcasts to a LockScreenListener supplied at
 * construction; the receiver does not register itself, so whoever creates it must register it for
 * these actions.
 */
package cn.mividor.phonekey.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.ui.listener.LockScreenListener;

/**
 * 解锁/锁屏广播接收者
 */

public class LockScreenBroadcastReceiver extends BroadcastReceiver {

    private LockScreenListener lockScreenListener;

    public LockScreenBroadcastReceiver(LockScreenListener lockScreenListener) {

        this.lockScreenListener = lockScreenListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver built with a null listener drops every broadcast.
        if (lockScreenListener == null) {
            return;
        }

        //锁屏
        String action = intent.getAction();
        // Any action other than these two is ignored.
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            lockScreenListener.onScreenOff();
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            lockScreenListener.onUserPresent();
        }
    }
}
