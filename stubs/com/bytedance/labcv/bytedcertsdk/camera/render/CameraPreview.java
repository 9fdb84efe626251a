// Stand-in for the face-liveness SDK's camera preview (camera.render.CameraPreview): only its listener type, through
// which the renderer asks the page to lay the preview out again.
package com.bytedance.labcv.bytedcertsdk.camera.render;

public final class CameraPreview {

    private CameraPreview() {
    }

    public interface PreviewListener {
        void onLayoutChanged();
    }
}
