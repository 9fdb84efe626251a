// Stand-in for CameraX's preview use case (androidx.camera.core.Preview). The stand-in camera draws no preview, so
// the surface provider is not used.
package androidx.camera.core;

public final class Preview extends UseCase {

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    /** Where the preview is drawn (PreviewView.getSurfaceProvider). */
    public interface SurfaceProvider {
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
