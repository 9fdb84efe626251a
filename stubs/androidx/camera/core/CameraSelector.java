// Stand-in for CameraX's camera choice (androidx.camera.core.CameraSelector). The stand-in has one camera.
package androidx.camera.core;

public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
