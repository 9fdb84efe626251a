/*
 * Draws a two-part card: a light rectangle over the left 74% of the width, a background bitmap
 * drawn from the top-left corner, and a gradient-filled shape over the right 26%. That shape has a
 * rounded bottom-right corner, and its bottom edge reaches slightly left of the split. onMeasure
 * rebuilds the geometry and gradient, and onSizeChanged rescales the bitmap, so onDraw only paints
 * the prepared pieces.
 */
package cn.mividor.phonekey.business.accountsecurity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.mividor.phonekey.R;

public class AccountPayWidget extends View {
    private Paint payPaint;
    private Paint backgroundPaint;
    private LinearGradient payGradient;
    private int gradientWidth;
    private Path payPath;
    private RectF bindRectF;
    private Bitmap bgBitmap;

    public AccountPayWidget(Context context) {
        super(context);
        init();
    }

    public AccountPayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountPayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The bitmap is decoded once here. onSizeChanged replaces it with a scaled copy and recycles
     * the earlier one.
     */
    private void init() {
        payPaint = new Paint();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.rgb(253, 250, 250));
        payPath = new Path();
        bindRectF = new RectF();
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.as_account_blance_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //清除画布
        canvas.drawColor(Color.TRANSPARENT);
        // The drawing order sets the layering: rectangle first, then bitmap, then the gradient
        // path on top.
        canvas.drawRect(bindRectF, backgroundPaint);
        canvas.drawBitmap(bgBitmap, 0, 0, payPaint);
        canvas.drawPath(payPath, payPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With a width of 1000, splitLine is 260, so the rectangle spans x 0 to 740 and the path
        // starts at x 740.
        float splitLine = width * 0.26f;
        float arcWeight = 30f;
        bindRectF.set(0, 0, width - splitLine, height);
        payPath.reset();
        // With width 1000 and height 200, the path goes from (740,0) right to (1000,0), down to
        // (1000,170), curves to (970,200), runs left by 300 to (670,200), then closes back to
        // (740,0). This gives the shape a slanted left edge.
        payPath.moveTo(width - splitLine, 0);
        payPath.rLineTo(splitLine, 0);
        payPath.rLineTo(0, height - arcWeight);
        payPath.rQuadTo(0, arcWeight, -arcWeight, arcWeight);
        payPath.rLineTo(-splitLine - arcWeight - 10, 0);
        payPath.close();
        // Built from the measured width and rebuilt whenever that width changes.
        if (payGradient == null || gradientWidth != width) {
            gradientWidth = width;
            // The gradient runs from 60 px right of the split to the right edge and is clamped.
            // For width 1000 that is x 800 to 1000, with the first color held solid from 740 to
            // 800.
            payGradient = new LinearGradient(width - splitLine + arcWeight * 2, 0, width, 0,
                    Color.rgb(236, 134, 112), Color.rgb(228, 96, 82), Shader.TileMode.CLAMP);
        }
        payPaint.setShader(payGradient);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is scaled on both axes by the height ratio, so it fills the view's height.
        // For example, a 100 px tall bitmap in a 200 px view is doubled in both directions.
        float scaleWeight = w * 1.0f / bgBitmap.getWidth();
        float scaleHeight = h * 1.0f / bgBitmap.getHeight();
        Math.min(scaleWeight, scaleHeight);
        bgBitmap = scaleBitmap(bgBitmap, scaleHeight);
    }

    /**
     * Returns the bitmap scaled by ratio on both axes and recycles the source, so origin must not
     * be used afterwards. A null input returns null.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height,
                matrix, false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }
}
