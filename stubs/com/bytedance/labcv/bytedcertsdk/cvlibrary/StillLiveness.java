// Stand-in for the face-liveness SDK's native still-liveness engine (cvlibrary.StillLiveness): no engine handle
// exists on the JVM, so releasing one has nothing to free.
package com.bytedance.labcv.bytedcertsdk.cvlibrary;

public class StillLiveness {

    /** Frees the engine handle; returns 0 (done). */
    public int native_SL_ReleaseHandle() {
        return 0;
    }
}
