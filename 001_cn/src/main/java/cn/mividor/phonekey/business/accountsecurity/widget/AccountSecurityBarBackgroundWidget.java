/*
 * Paints three stacked arcs that form a curved band: a flat pink base arc and two gradient arcs
 * above it. Each arc is the lower half of a circle wider than the view. onMeasure positions the
 * three circles and sets the shaders. onDraw paints base, down and up in that order, so later arcs
 * cover earlier ones and leave bands of the earlier ones visible below.
 */
package cn.mividor.phonekey.business.accountsecurity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AccountSecurityBarBackgroundWidget extends View {
    private Paint downPaint;
    private Paint upPaint;
    private RectF downRectF;
    private RectF upRectF;
    private Paint bottomPaint;
    private RectF bottomRectF;
    LinearGradient downGradient;
    LinearGradient upGradient;

    public AccountSecurityBarBackgroundWidget(Context context) {
        super(context);
        init(context);
    }

    public AccountSecurityBarBackgroundWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountSecurityBarBackgroundWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        downPaint = new Paint();
        upPaint = new Paint();
        downRectF = new RectF();
        upRectF = new RectF();
        bottomPaint = new Paint();
        bottomPaint.setColor(Color.rgb(246, 233, 234));
        bottomRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getWidth();
        getHeight();
        // A sweep from 0 to 180 degrees goes clockwise from the right, tracing the lower half of
        // the oval. With useCenter false, the filled area is the segment under the chord.
        canvas.drawArc(bottomRectF, 0, 180, false, bottomPaint);
        canvas.drawArc(downRectF, 0, 180, false, downPaint);
        canvas.drawArc(upRectF, 0, 180, false, upPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The oval is a circle with diameter width + 2*width/1.8 whose bottom touches the view's
        // bottom. For width 900, width/1.8 is 500, so it spans x -500 to 1400 and y from
        // height-1900 to height.
        bottomRectF.set(0 - width / 1.8f, 0 - (width + (width / 1.8f) * 2) + height, width + width / 1.8f, height);

        // The down arc is the same circle lifted by height/3.2, and the up arc is lifted by
        // height/1.8. For height 320, that is 100 px and about 178 px, which exposes the layers
        // beneath as bands.
        downRectF.set(0 - width / 1.8f, 0 - (width + (width / 1.8f) * 2) + height - height / 3.2f,
                width + width / 1.8f, height - height / 3.2f);
        upRectF.set(0 - width / 1.8f, 0 - (width + (width / 1.8f) * 2) + height - height / 1.8f,
                width + width / 1.8f, height - height / 1.8f);

        // Both gradients are built from the first measured width only and are not rebuilt on later
        // measures.
        if (downGradient == null) {
            downGradient = new LinearGradient(0, 0, MeasureSpec.getSize(widthMeasureSpec), 0,
                    Color.rgb(254, 150, 147), Color.rgb(254, 163, 138), Shader.TileMode.CLAMP);
        }
        downPaint.setShader(downGradient);
        if (upGradient == null) {
            upGradient = new LinearGradient(0, 0, MeasureSpec.getSize(widthMeasureSpec), 0,
                    Color.rgb(255, 128, 132), Color.rgb(246, 142, 115), Shader.TileMode.CLAMP);
        }
        upPaint.setShader(upGradient);
    }
}
