// Stand-in for CameraX's camera frame (androidx.camera.core.ImageProxy): size, format (ImageFormat.YUV_420_888 from a
// camera), the planes and their layout. A test builds frames of its own and hands them to
// ProcessCameraProvider.deliverFrame.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {

    int getWidth();

    int getHeight();

    int getFormat();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();

    interface PlaneProxy {

        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
