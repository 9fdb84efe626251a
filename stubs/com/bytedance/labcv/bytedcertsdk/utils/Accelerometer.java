// Stand-in for the face-liveness SDK's orientation sensor helper (utils.Accelerometer), which listens to the
// accelerometer so the native liveness engine knows how the phone is held. The engine is absent on the JVM and
// nothing else reads the direction, so starting and stopping do nothing.
package com.bytedance.labcv.bytedcertsdk.utils;

import android.content.Context;

public class Accelerometer {

    public Accelerometer(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }
}
