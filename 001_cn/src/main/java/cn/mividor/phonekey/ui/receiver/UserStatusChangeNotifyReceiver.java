/*
 * Carries login and logout events for the phone and the account between parts of the same app
 * through a package-scoped broadcast. Each receiver registers itself for the action as soon as it
 * is built and must later be removed with unregister. The static send methods build intents with a
 * type, a login flag, an optional callback tag and the process token. onReceive checks the token
 * and then routes the event to one of four UserStatusListener callbacks.
 */
package cn.mividor.phonekey.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.UUID;

/**
 * 这个接收者专门处理手机与账户登录、注销广播通知消息
 */

public class UserStatusChangeNotifyReceiver extends BroadcastReceiver {
    /**
     * Must not be null: onReceive calls it without a check.
     */
    private UserStatusListener userStatusListener;
    // Below Android 13 the registration is exported, so each broadcast carries this per-process token.
    private static final String SENDER_TOKEN = UUID.randomUUID().toString();

    /**
     * Registration happens inside the constructor, so the receiver is live as soon as it is built.
     * Pair it with unregister on the same context, or it keeps receiving and stays referenced.
     */
    public UserStatusChangeNotifyReceiver(Context context, UserStatusListener userStatusListener) {
        this.userStatusListener = userStatusListener;

        IntentFilter filter = new IntentFilter();
        filter.addAction("RECEIVER_USER_STATUS_CHANGE_NOTIFY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Throws IllegalArgumentException if this receiver is not registered on the given context,
        // for example when it is called twice.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents sent from another process carry a different or missing token and are dropped
        // before any extra is read.
        if (!SENDER_TOKEN.equals(intent.getStringExtra("RECEIVER_SENDER_TOKEN"))) {
            return;
        }
        // The type extra is dereferenced directly; every sender in this class sets it, so a
        // hand-built intent without it would throw here.
        String type = intent.getStringExtra("RECEIVER_TYPE_KEY");
        // Logout senders put no tag, so this is null for logout events, and the logout callbacks
        // take no tag.
        String callbackTag = intent.getStringExtra("RECEIVER_CALLBACK_TAG");
        if (type.equals("RECEIVER_TYPE_PHONE")) {
            // A missing flag defaults to false, so an intent without it is treated as a logout.
            boolean status = intent.getBooleanExtra("RECEIVER_PHONE_LOGIN_OR_LOGOUT_KEY", false);
            if (status) {
                userStatusListener.phoneLoginReceiver(callbackTag);
            } else {
                userStatusListener.phoneLogoutReceiver();
            }

        } else if (type.equals("RECEIVER_TYPE_ACCOUNT")) {
            boolean status = intent.getBooleanExtra("RECEIVER_ACCOUNT_LOGIN_OR_LOGOUT_KEY", false);
            Log.i("----->", "in onReceive " + status);
            if (status) {
                userStatusListener.accountLoginReceiver(callbackTag);
            } else {
                userStatusListener.accountLogoutReceiver();
            }

        }
    }


    public interface UserStatusListener {
        void phoneLoginReceiver(String callbackTag);

        void phoneLogoutReceiver();

        void accountLoginReceiver(String callbackTag);

        void accountLogoutReceiver();
    }

    public static void sendPhoneLoginNotify(Context context) {
        // An empty string stands for no callback tag.
        sendPhoneLoginNotify(context, "");
    }

    public static void sendPhoneLoginNotify(Context context, String callBackTag) {
        Intent intent = new Intent();
        intent.setAction("RECEIVER_USER_STATUS_CHANGE_NOTIFY");
        intent.putExtra("RECEIVER_TYPE_KEY", "RECEIVER_TYPE_PHONE");
        intent.putExtra("RECEIVER_PHONE_LOGIN_OR_LOGOUT_KEY", true);
        intent.putExtra("RECEIVER_SENDER_TOKEN", SENDER_TOKEN);
        intent.putExtra("RECEIVER_CALLBACK_TAG", callBackTag);
        // Restricting the intent to the app's own package keeps other apps from receiving it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendPhoneLogoutNotify(Context context) {
        Intent intent = new Intent();
        intent.setAction("RECEIVER_USER_STATUS_CHANGE_NOTIFY");
        intent.putExtra("RECEIVER_TYPE_KEY", "RECEIVER_TYPE_PHONE");
        intent.putExtra("RECEIVER_PHONE_LOGIN_OR_LOGOUT_KEY", false);
        intent.putExtra("RECEIVER_SENDER_TOKEN", SENDER_TOKEN);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendAccountLoginNotify(Context context) {
        sendAccountLoginNotify(context, "");
    }

    public static void sendAccountLoginNotify(Context context, String callBackTag) {
        Log.i("----->", "in sendAccountLoginNotify");

        Intent intent = new Intent();
        intent.setAction("RECEIVER_USER_STATUS_CHANGE_NOTIFY");
        intent.putExtra("RECEIVER_TYPE_KEY", "RECEIVER_TYPE_ACCOUNT");
        intent.putExtra("RECEIVER_ACCOUNT_LOGIN_OR_LOGOUT_KEY", true);
        intent.putExtra("RECEIVER_SENDER_TOKEN", SENDER_TOKEN);
        intent.putExtra("RECEIVER_CALLBACK_TAG", callBackTag);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendAccountLogoutNotify(Context context) {
        Intent intent = new Intent();
        intent.setAction("RECEIVER_USER_STATUS_CHANGE_NOTIFY");
        intent.putExtra("RECEIVER_TYPE_KEY", "RECEIVER_TYPE_ACCOUNT");
        intent.putExtra("RECEIVER_ACCOUNT_LOGIN_OR_LOGOUT_KEY", false);
        intent.putExtra("RECEIVER_SENDER_TOKEN", SENDER_TOKEN);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
