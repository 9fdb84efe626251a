package cn.mividor.phonekey.view.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * One full turn of the view around its diagonal (equal parts about the X and Y axes), pivoting on
 * the view's centre. Used to flip each digit of the dynamic code in turn.
 */
public class DiagonalRotateAnimation extends Animation {

    private static final long DURATION = 300;
    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public DiagonalRotateAnimation() {
        setDuration(DURATION);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 360f * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateX(degrees);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
