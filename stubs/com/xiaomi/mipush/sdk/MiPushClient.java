// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushClient, playing the SDK and the MiPush server: registering
// gives the app a registration id, kept by the SDK and reported to the app's PushMessageReceiver as a command result;
// a notification message the server sends (a test plays the server: notify) is reported as arrived and shown, and a
// click on it is reported to the receiver.
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

public class MiPushClient {

    static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String MESSAGE = "com.xiaomi.mipush.message";
    private static int notices;

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        SharedPreferences store = store(context);
        if (store.getString("regId", null) == null) {
            store.edit().putString("regId", new BigInteger(256, new SecureRandom()).toString(36)).apply();
        }
        context.sendBroadcast(toApp(context, RECEIVE_MESSAGE, new MiPushCommandMessage()));
    }

    public static String getRegId(Context context) {
        return store(context).getString("regId", null);
    }

    /** The server sends the app a notification message with these extras; false when the app never registered. */
    public static boolean notify(Context context, String title, String description, Map<String, String> extra) {
        if (getRegId(context) == null) {
            return false;
        }
        MiPushMessage message = new MiPushMessage();
        message.getExtra().putAll(extra);
        context.sendBroadcast(toApp(context, MESSAGE_ARRIVED, message));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("mipush", "MiPush", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent click = PendingIntent.getBroadcast(context, ++notices, toApp(context, RECEIVE_MESSAGE, message),
                PendingIntent.FLAG_IMMUTABLE);
        manager.notify("mipush", notices, new Notification.Builder(context, "mipush").setContentTitle(title)
                .setContentText(description).setSmallIcon(android.R.drawable.stat_notify_chat).setContentIntent(click)
                .setAutoCancel(true).build());
        return true;
    }

    private static Intent toApp(Context context, String action, java.io.Serializable message) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra(MESSAGE, message);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
