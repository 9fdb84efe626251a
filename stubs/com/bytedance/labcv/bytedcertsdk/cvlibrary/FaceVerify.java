// Stand-in for the face-liveness SDK's native face comparison engine (cvlibrary.FaceVerify): no engine handle
// exists on the JVM, so releasing one has nothing to free.
package com.bytedance.labcv.bytedcertsdk.cvlibrary;

public class FaceVerify {

    /** Frees the engine handle; returns 0 (done). */
    public int native_FV_ReleaseHandle() {
        return 0;
    }
}
