// Stand-in for Getui push's com.igexin.sdk.PushService: the SDK's long-running push connection service, which the
// app starts through PushManager; the connection itself is played by the stand-in PushManager.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
