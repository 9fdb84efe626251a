/*
 * Drives a Camera2 preview into an OpenGL ES 2 GLSurfaceView and runs each frame through image
 * processing. The constructor sets this class as the view's renderer in render-when-dirty mode, so
 * a frame is drawn only when the SurfaceTexture frame listener or resume requests a render. resume
 * opens the camera and, on the GL thread, creates the external camera texture and SurfaceTexture,
 * sizes the preview and starts it; pause queues release of the GL resources and closes the camera.
 * onDrawFrame latches each camera frame, has the image processor fill a pixel buffer, hands those
 * bytes and a device-orientation code to the frame converter, and draws the result. The starting
 * and paused flags are shared by the UI and GL threads and keep drawing off while the pipeline is
 * rebuilt or paused.
 */
package com.bytedance.labcv.bytedcertsdk.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.RggbChannelVector;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Size;
import android.view.Surface;

import com.bytedance.labcv.bytedcertsdk.camera.base.CameraDisplay;
import com.bytedance.labcv.bytedcertsdk.camera.base.CameraRenderer;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;
import com.bytedance.labcv.bytedcertsdk.opengl.util.GlVertexData;
import com.bytedance.labcv.bytedcertsdk.opengl.util.TextureFactory;
import com.bytedance.labcv.bytedcertsdk.opengl.util.TextureUtils;
import com.bytedance.labcv.bytedcertsdk.utils.Accelerometer;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 相机数据准备器
 * <p>
 * 内含 openGLES ，会创建相机纹理和相机SurfaceTexture.
 */
public final class CameraDisplayV2 extends CameraRenderer {
    /**
     * Owns the Camera2 device, capture request builder and preview surface; this class reads and
     * writes its fields directly, such as previewSurface and previewSize.
     */
    public CameraSession cameraSession;
    CameraDisplay.PreviewListener previewListener;
    /**
     * Sizes the camera supports for SurfaceTexture output, filled in resume only when no camera
     * device is open yet.
     */
    private List<Size> previewSizes;

    /**
     * Lens facing passed to the session; 1 is the value of CameraCharacteristics.LENS_FACING_BACK.
     */
    int cameraFacing = 1;
    /**
     * Chosen preview size; it stays null unless resume picks one, and the GL-thread setup then
     * falls back to 640x480.
     */
    Size previewSize;

    /**
     * @param context            上下文环境
     * @param previewListener    预览回调
     * @param glSurfaceViewProxy 渲染视图
     */
    public CameraDisplayV2(Context context, CameraDisplay.PreviewListener previewListener, GLSurfaceView glSurfaceViewProxy) {
        this.cameraSession = new CameraSession(context);
        this.glSurfaceView = glSurfaceViewProxy;
        this.previewListener = previewListener;
        this.context = context;
        this.useFullSize = false;
        // The GLES 2 context must be requested before setRenderer, and RENDERMODE_WHEN_DIRTY means
        // drawing happens only on requestRender calls, such as those from frameAvailableListener.
        this.glSurfaceView.setEGLContextClientVersion(2);
        this.glSurfaceView.setRenderer(this);
        this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.liveManager = BytedFaceLiveManager.getInstance();
        // Direct, native-order buffer at 4 bytes per float so GL can read the vertex data; the
        // position is reset to 0 so reads start at the first vertex.
        this.vertexBuffer = ByteBuffer.allocateDirect(GlVertexData.VERTICES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(GlVertexData.VERTICES).position(0);
        this.init();
    }

    /**
     * Frees the single output texture and nulls the array so onDrawFrame reallocates it at the
     * current frame size; must run on the GL thread.
     */
    final void deleteOutputTextures() {
        if (outputTextures != null) {
            GLES20.glDeleteTextures(1, outputTextures, 0);
            outputTextures = null;
        }
    }

    @Override
    public final void resume() {
        this.paused = false;

        this.cameraSession.openCamera();

        // When no device is open after openCamera, the supported sizes are gathered and a preview
        // size is chosen before setup.
        if (this.cameraSession.cameraDevice == null) {

            if (this.cameraSession.getLensFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                cameraFacing = CameraCharacteristics.LENS_FACING_BACK;
            }

            // copied into a resizable list so that the full size can be added below
            this.previewSizes = new ArrayList<>(Arrays.asList(cameraSession.characteristics != null
                    ? cameraSession.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    .getOutputSizes(SurfaceTexture.class) : new Size[0]));
            // 1280x720 is picked only for the video live type and only if the camera lists that
            // exact size; otherwise previewSize keeps its earlier value.
            final Size previewSize = new Size(1280, 720);
            if (BytedFaceLiveManager.getInstance().getLiveInfo() != null
                    && "video".equals(BytedFaceLiveManager.getInstance().getLiveInfo().liveType)) {
                if (previewSizes.contains(previewSize)) {
                    this.previewSize = previewSize;
                }
            }
            // With useFullSize, the session's own previewSize is added to the list and used; if
            // that is null, the 1280x720 candidate is used even when it is not in the list.
            if (useFullSize) {
                final Size fullSize = cameraSession.previewSize;

                if (fullSize != null) {
                    previewSizes.add(fullSize);
                    this.previewSize = fullSize;
                    BLog.e("CameraDisplayV2 ", "previewSize full " + fullSize);
                } else {
                    this.previewSize = previewSize;
                }
            }
        }
        // Start type 1 sets up the preview on the GL thread without the device, starting and
        // paused checks of the other path, and without passing frame size or viewport to the
        // processor.
        if (this.liveManager.getCameraStartType() == 1) {
            this.glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // -1 marks that no camera texture exists; the texture and SurfaceTexture are
                    // created once and reused across resumes until releaseCameraTexture resets the
                    // id.
                    if (CameraDisplayV2.this.cameraTextureId == -1) {
                        CameraDisplayV2.this.cameraTextureId = TextureUtils.createTexture();

                        CameraDisplayV2.this.surfaceTexture = new SurfaceTexture(CameraDisplayV2.this.cameraTextureId);
                        CameraDisplayV2.this.surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
                    }

                    if (previewSize == null) {
                        previewSize = new Size(640, 480);
                    }

                    cameraSession.setCameraFacing(cameraFacing);
                    cameraSession.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
                    // Frame dimensions are stored in portrait order whatever the sensor order: a
                    // 1280x720 preview gives frameWidth 720 and frameHeight 1280.
                    frameWidth = Math.min(previewSize.getWidth(), previewSize.getHeight());
                    frameHeight = Math.max(previewSize.getWidth(), previewSize.getHeight());

                    // The buffer size is read back from the session after setPreviewSize, so it
                    // follows whatever size the session settled on.
                    CameraDisplayV2.this.surfaceTexture.setDefaultBufferSize(cameraSession.previewSize.getWidth(), cameraSession.previewSize.getHeight());
                    cameraSession.previewSurface = new Surface(CameraDisplayV2.this.surfaceTexture);
                    boolean isFlip = cameraSession.isFlipped();
                    CameraDisplayV2.this.imageProcessor.setOrientation(cameraSession.orientation, isFlip);
                    cameraSession.startPreview();

                    BLog.d("CameraDisplayV2 ", " height " + frameHeight + " width " + frameWidth + " isFlip " + isFlip);
                }
            });
            // Request a draw so the renderer runs once after the queued setup.
            this.glSurfaceView.forceLayout();
            this.glSurfaceView.requestRender();
        } else {
            final int previousFrameCounter = this.frameCounter;

            // This path only restarts an already open device. It is skipped while a restart is in
            // flight, while paused, or before the image processor exists, and the skipped case is
            // only logged.
            if (cameraSession.cameraDevice != null && !this.starting && !this.paused && this.imageProcessor != null) {
                this.frameCounter = previousFrameCounter;
                // starting stays true until the queued task ends, which keeps onDrawFrame and the
                // frame listener from drawing with half-built state.
                this.starting = true;
                this.cameraSession.openCamera();
                this.glSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The pixel buffer and output textures are dropped so onDrawFrame
                        // reallocates them for a possibly new frame size.
                        if (CameraDisplayV2.this.pixelBuffer != null) {
                            CameraDisplayV2.this.pixelBuffer.clear();
                        }

                        CameraDisplayV2.this.pixelBuffer = null;
                        CameraDisplayV2.this.deleteOutputTextures();
                        if (CameraDisplayV2.this.cameraTextureId == -1) {
                            CameraDisplayV2.this.cameraTextureId = TextureUtils.createTexture();

                            CameraDisplayV2.this.surfaceTexture = new SurfaceTexture(CameraDisplayV2.this.cameraTextureId);
                            CameraDisplayV2.this.surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
                        }

                        if (previewSize == null) {
                            previewSize = new Size(640, 480);
                        }

                        cameraSession.setCameraFacing(cameraFacing);
                        cameraSession.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
                        frameWidth = Math.min(previewSize.getWidth(), previewSize.getHeight());
                        frameHeight = Math.max(previewSize.getWidth(), previewSize.getHeight());

                        CameraDisplayV2.this.surfaceTexture.setDefaultBufferSize(cameraSession.previewSize.getWidth(), cameraSession.previewSize.getHeight());
                        cameraSession.previewSurface = new Surface(CameraDisplayV2.this.surfaceTexture);
                        boolean isFlip = cameraSession.isFlipped();
                        CameraDisplayV2.this.imageProcessor.setOrientation(cameraSession.orientation, isFlip);
                        cameraSession.startPreview();

                        BLog.d("CameraDisplayV2 ", " height " + frameHeight + " width " + frameWidth + " isFlip " + isFlip);

                        // Unlike the start-type-1 path, this path gives the processor the new
                        // frame size and the current viewport, then tells the listener the preview
                        // began.
                        CameraDisplayV2.this.imageProcessor.setFrameSize(frameWidth, frameHeight);
                        CameraDisplayV2.this.imageProcessor.setViewport(viewportWidth, viewportHeight, frameWidth, frameHeight);
                        if (CameraDisplayV2.this.previewListener != null) {
                            int height = frameHeight;
                            int width = frameWidth;
                            previewListener.onPreviewStarted();
                        }

                        CameraDisplayV2.this.starting = false;
                        CameraDisplayV2.this.glSurfaceView.requestRender();
                    }
                });
            } else {
                BLog.d("CameraDisplayV2 ", "camera device " + cameraSession.cameraDevice);
            }
        }
    }

    @Override
    public final void pause() {
        // GL objects are released in a task queued on the GL thread, because texture deletes need
        // the thread that owns the context; the camera is then closed from the calling thread.
        this.glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                CameraDisplayV2.this.pixelBuffer = null;
                CameraDisplayV2.this.releaseCameraTexture();
                if (CameraDisplayV2.this.imageProcessor != null) {
                    CameraDisplayV2.this.imageProcessor.release();
                }
            }
        });
        this.glSurfaceView.onPause();
        this.paused = true;
        cameraSession.closeCamera();
    }

    @Override
    public final void setWhiteBalance(int whiteBalance) {
        CameraSession session = cameraSession;
        try {
            RggbChannelVector vector;
            // whiteBalance is 1-based, and a value outside the map's range throws, is caught
            // below, and leaves the request untouched. Map codes 1, 2 and 3 give gains that keep
            // only the red, even-green or blue channel; any other code restores auto white
            // balance.
            switch (CameraSession$5.whiteBalanceMap[whiteBalance - 1]) {
                case 1:
                    vector = new RggbChannelVector(1.0F, 0.0F, 0.0F, 0.0F);
                    break;
                case 2:
                    vector = new RggbChannelVector(0.0F, 1.0F, 0.0F, 0.0F);
                    break;
                case 3:
                    vector = new RggbChannelVector(0.0F, 0.0F, 0.0F, 1.0F);
                    break;
                default:
                    vector = null;
                    break;
            }
            if (vector != null) {
                // manual white balance: fixed color correction gains
                session.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                // Auto white balance must be off for COLOR_CORRECTION_GAINS to apply, and the
                // transform-matrix mode makes the camera use the given gains.
                session.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_OFF);
                session.requestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE, CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                session.requestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, vector);
            } else {
                session.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
            }
            // The request is rebuilt and resubmitted as the repeating preview request so the
            // settings apply to the frames that follow; a missing capture session raises an
            // exception that is only printed.
            session.previewRequest = session.requestBuilder.build();
            session.captureSession.setRepeatingRequest(session.previewRequest, session.captureCallback, session.backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the camera and output textures, then releases the SurfaceTexture and the Surface
     * wrapping it. Resetting the id to -1 makes the next resume create a fresh texture. Must run
     * on the GL thread.
     */
    protected final void releaseCameraTexture() {
        if (this.cameraTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = this.cameraTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }

        this.cameraTextureId = -1;
        this.deleteOutputTextures();
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.cameraSession.previewSurface != null) {
            this.cameraSession.previewSurface.release();
            this.cameraSession.previewSurface = null;
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // paused is overwritten on every frame from the live manager's GL pause flag, so the value
        // set by pause or resume holds only until the next draw.
        this.paused = BytedFaceLiveManager.getGLPause();
        if (!this.starting && !this.paused && this.imageProcessor != null) {
            if (this.cameraSession.cameraDevice == null) {
                return;
            }

            // Heap buffer at 4 bytes per pixel; 720x1280 gives 3,686,400 bytes. It must be a heap
            // buffer because its backing array is passed to the frame converter.
            if (this.pixelBuffer == null) {
                this.pixelBuffer = ByteBuffer.allocate(this.frameHeight * this.frameWidth * 4);
            }

            if (this.outputTextures == null) {
                this.outputTextures = new int[1];
                TextureFactory.createOutputTextures(frameWidth, frameHeight, outputTextures);
            }

            // Latches the newest camera frame into the external texture; this needs the GL thread,
            // which onDrawFrame runs on.
            this.surfaceTexture.updateTexImage();
            long stamp = System.currentTimeMillis();

            this.lastFrameTime = System.currentTimeMillis();
            // The clear color is opaque white normally and transparent black in full-size mode.
            float c;
            if (this.useFullSize) {
                c = 0;
            } else {
                c = 1;
            }
            GLES20.glClearColor(c, c, c, c);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // Rewind so the processor writes from the start of the buffer on each frame.
            this.pixelBuffer.rewind();
            int textureId = this.imageProcessor.processTexture(cameraTextureId, pixelBuffer);
            // 初始化
            if (rgbaBytes == null || cachedHeight != frameHeight || cachedWidth != frameWidth) {
                // rgbaBytes is reallocated only when the frame size differs from the cached
                // dimensions.
                this.cachedWidth = frameWidth;
                this.cachedHeight = frameHeight;
                this.rgbaBytes = new byte[cachedWidth * cachedHeight * 4];
            }

            // The accelerometer code is shifted down by one with wraparound: 1 becomes 0, 2
            // becomes 1, 3 becomes 2, and 0 becomes 0^3 = 3.
            int direction = Accelerometer.getDirection();
            int i = direction - 1;
            if (i < 0) {
                direction = direction ^ 3;
            } else {
                direction = i;
            }
            textureId = this.convertTexture(textureId);
            // The converter receives the pixels that processTexture filled, together with the
            // orientation code and the cached frame size.
            frameConverter.convert(pixelBuffer.array(), direction, cachedWidth, cachedHeight);
            // Draws the converted texture across the whole view.
            GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
            this.imageProcessor.drawTexture(textureId);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Size changes are ignored while paused or before the image processor exists. The stored
        // viewport is also used when resume's restart path configures the processor.
        if (!this.paused && this.imageProcessor != null) {
            this.viewportWidth = width;
            this.viewportHeight = height;
            GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
            this.imageProcessor.setViewport(viewportWidth, viewportHeight, frameWidth, frameHeight);
            this.imageProcessor.setFrameSize(frameWidth, frameHeight);
            this.lastFrameTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Skipped while paused; otherwise it enables dithering and depth testing and sets a
        // transparent black clear color.
        if (this.paused) {
            return;
        }

        GLES20.glEnable(GLES20.GL_DITHER);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Because the view renders only when dirty, this listener is what turns each new camera frame
     * into a draw. SurfaceTexture may call it on any thread, and it only requests a render,
     * staying quiet while starting is set.
     */
    final SurfaceTexture.OnFrameAvailableListener frameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (!CameraDisplayV2.this.starting) {
                glSurfaceView.requestRender();
            }
        }
    };

}
