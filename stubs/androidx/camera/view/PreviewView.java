// Stand-in for CameraX's preview view (androidx.camera.view.PreviewView): an empty frame, since the stand-in camera
// draws no preview; so it has no picture to hand out.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** The preview's current picture; null, as nothing is drawn. */
    public Bitmap getBitmap() {
        return null;
    }
}
