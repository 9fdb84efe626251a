// Stand-in for CameraX's frame analysis use case (androidx.camera.core.ImageAnalysis): keeps the analyzer and its
// executor. Frames come from ProcessCameraProvider.deliverFrame, the stand-in's camera, which a test drives; each
// frame is run on the analyzer's executor as CameraX does.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Hands one frame to the analyzer on its executor; without an analyzer the frame is closed. */
    public void deliver(ImageProxy image) {
        Executor target = executor;
        Analyzer current = analyzer;
        if (target == null || current == null) {
            image.close();
            return;
        }
        target.execute(() -> current.analyze(image));
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {

        /** A test's frames may have any size. */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
