// Stand-in for Getui push's com.igexin.sdk.PushManager, playing the SDK and its connection to the push server: the
// app starts it with its push service and names its intent service; the server then gives this installation a client
// id, and each pass-through message the server sends (a test plays the server: transmit) is handed to the intent
// service, started with the message as the SDK starts it.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<?> intentService;
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
        this.context = context.getApplicationContext();
        this.context.startService(new Intent(this.context, userPushService));
        connected();
    }

    public void registerPushIntentService(Context context, Class<?> userIntentService) {
        intentService = userIntentService;
        connected();
    }

    /** Started and told where to deliver: the server's client id for this installation reaches the app. */
    private void connected() {
        if (context == null || intentService == null) {
            return;
        }
        if (clientId == null) {
            clientId = new BigInteger(128, new SecureRandom()).toString(16);
        }
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.CLIENT_ID, clientId));
    }

    /** The push server sends a pass-through message; false when the app never started the SDK. */
    public boolean transmit(byte[] payload) {
        if (context == null || intentService == null) {
            return false;
        }
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.PAYLOAD, payload));
        return true;
    }
}
