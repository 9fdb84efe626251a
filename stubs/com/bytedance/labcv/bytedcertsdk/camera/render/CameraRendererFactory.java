// Stand-in for the face-liveness SDK's renderer factory (camera.render.CameraRendererFactory), which picks the
// camera/OpenGL renderer for the device. There is one renderer here, the stand-in CameraRenderer.
package com.bytedance.labcv.bytedcertsdk.camera.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class CameraRendererFactory {

    private CameraRendererFactory() {
    }

    public static CameraRenderer create(Context host, CameraPreview.PreviewListener listener, GLSurfaceView surfaceView) {
        return new CameraRenderer(host, listener, surfaceView);
    }
}
