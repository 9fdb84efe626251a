// Stand-in for CameraX's frame metadata (androidx.camera.core.ImageInfo).
package androidx.camera.core;

public interface ImageInfo {

    int getRotationDegrees();
}
