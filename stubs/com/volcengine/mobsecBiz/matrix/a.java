// Stand-in for the MetaSec risk SDK's native dispatch entry (com.volcengine.mobsecBiz.matrix.a, in libmetasec).
// The native library decodes the SDK's hidden strings and runs its commands; it is not available, so every call
// answers null: nothing is decoded and no command runs.
package com.volcengine.mobsecBiz.matrix;

public final class a {

    private a() {
    }

    public static Object a(int command, int flag, long handle, String text, Object payload) {
        return null;
    }
}
