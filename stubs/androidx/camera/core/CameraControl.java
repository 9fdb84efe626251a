// Stand-in for CameraX's camera control (androidx.camera.core.CameraControl). The stand-in camera has no torch.
package androidx.camera.core;

public interface CameraControl {

    void enableTorch(boolean torch);
}
