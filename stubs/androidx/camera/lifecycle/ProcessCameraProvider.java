// Stand-in for CameraX's process-wide camera provider (androidx.camera.lifecycle.ProcessCameraProvider). There is no
// camera on the JVM: the provider is ready at once, binding keeps the use cases, and a test plays the camera with
// deliverFrame, which hands a frame to every bound ImageAnalysis.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();
    private final Camera camera = () -> torch -> { };

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new Ready(INSTANCE);
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        return camera;
    }

    public synchronized void unbindAll() {
        bound.clear();
    }

    /** The camera's part: hands one frame to each bound ImageAnalysis; unbound, the frame is closed. */
    public void deliverFrame(ImageProxy frame) {
        List<ImageAnalysis> analyses = new ArrayList<>();
        synchronized (this) {
            for (UseCase useCase : bound) {
                if (useCase instanceof ImageAnalysis) {
                    analyses.add((ImageAnalysis) useCase);
                }
            }
        }
        if (analyses.isEmpty()) {
            frame.close();
        }
        for (ImageAnalysis analysis : analyses) {
            analysis.deliver(frame);
        }
    }

    /** A future that is already complete. */
    private static final class Ready implements ListenableFuture<ProcessCameraProvider> {

        private final ProcessCameraProvider value;

        Ready(ProcessCameraProvider value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public ProcessCameraProvider get() {
            return value;
        }

        @Override
        public ProcessCameraProvider get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
