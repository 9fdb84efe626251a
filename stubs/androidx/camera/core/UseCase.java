// Stand-in for CameraX's use case base (androidx.camera.core.UseCase): what ProcessCameraProvider binds to a camera.
package androidx.camera.core;

public abstract class UseCase {

    UseCase() {
    }
}
