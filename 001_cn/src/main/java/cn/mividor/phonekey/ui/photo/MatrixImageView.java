/*
 * Zoomable, draggable image view built from two matrices: baseMatrix fits the picture into the
 * view, suppMatrix holds the user's zoom and pan, and their product is drawn. Every touch event
 * goes to a scale detector and a gesture detector. Both change only suppMatrix and then call
 * applyMatrix, which pulls the picture back into bounds and pushes the combined matrix to the
 * view. A new drawable or a size change recomputes the fit, and a new drawable also drops the
 * user's zoom.
 */
package cn.mividor.phonekey.ui.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-size picture of the photo viewer. The picture is fitted into the view; two fingers zoom it
 * (1x to 4x), one finger moves a zoomed picture, and a single tap is passed to the
 * OnSingleTapListener (the pages use it to close the viewer).
 */
public class MatrixImageView extends ImageView {

    /**
     * Called on a tap confirmed not to be the start of a double tap.
     */
    public interface OnSingleTapListener {
        void onSingleTap();
    }

    /**
     * Relative to the fitted size, since only suppMatrix's scale is measured.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnSingleTapListener onSingleTapListener;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type is needed for setImageMatrix to take effect in ImageView.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Keeps the total zoom between 1x and MAX_SCALE.
                if (scale * factor < 1f) {
                    // Example: at scale 3.5 a pinch factor of 1.5 would give 5.25, so the factor
                    // becomes 4 / 3.5, about 1.14, and the result is exactly 4. Scaling around the
                    // focus point keeps the spot between the fingers in place.
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed()) {
                    // The distances are the last position minus the current one, so they are
                    // negated to move the picture with the finger. At fitted size applyMatrix
                    // would re-centre the picture anyway.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    /**
     * True while the picture is shown larger than its fitted size.
     */
    public boolean isZoomed() {
        // A scale a hair above 1 after float arithmetic still counts as fitted.
        return getScale() > 1.01f;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only the X scale is read; every scale applied uses the same factor on both axes.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        suppMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * The base matrix fits the picture into the view, centred.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Before layout the view has zero size, and some drawables report no intrinsic size; the
        // fit then waits for onSizeChanged or the next drawable.
        if (drawable == null || w <= 0 || h <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 2000x1000 picture in a 1000x1000 view is scaled by 0.5 to 1000x500 and moved
        // down 250 to centre it.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * Keeps a zoomed picture covering the view where it can (no empty border beside a picture
     * larger than the view), then shows base x user matrix.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // rect becomes the picture's on-screen bounds under the current matrices.
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            int w = getWidth();
            int h = getHeight();
            if (rect.width() <= w) {
                // A picture narrower than the view is centred; a wider one has any gap at an edge
                // closed. Example: a view 1000 wide and a picture 2000 wide with its left edge at
                // 100 give dx -100.
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            if (rect.height() <= h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction so the drawn matrix includes it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
