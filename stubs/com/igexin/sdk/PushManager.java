// Stand-in for Getui push's com.igexin.sdk.PushManager: the app starts the push SDK here; the stand-in
// registers nothing and starts no service, so no client id or message ever arrives from a push server.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
    }

    public void registerPushIntentService(Context context, Class<?> userIntentService) {
    }
}
