/*
 * Draws its text with a moving horizontal gradient, giving a shimmering loading label. The
 * gradient and its matrix are created only when the view first gets a nonzero width, and until
 * then onDraw draws plain text. After that, each draw shifts the gradient and schedules the next
 * draw 50 ms later, so the animation keeps itself running.
 */
package cn.mividor.phonekey.view.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LoadingTextView extends AppCompatTextView {

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int mViewWidth = 0;
    private int mTranslate = 0;

    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix == null) {
            return;
        }
        // The step is a seventh of the width. With a width of 700 the offset goes 100, 200 … 1400,
        // then 1500 exceeds 1400 and it resets to -700, sweeping the highlight in from the left
        // again. Widths under 7 give a step of zero.
        mTranslate += mViewWidth / 7;
        if (mTranslate > 2 * mViewWidth) {
            mTranslate = -mViewWidth;
        }
        mGradientMatrix.setTranslate(mTranslate, 0);
        mLinearGradient.setLocalMatrix(mGradientMatrix);
        postInvalidateDelayed(50);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first nonzero width builds the gradient, and later size changes keep it.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                TextPaint mPaint = getPaint();
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[]{0x99757575, 0xffffffff, 0x99757575}, null,
                        Shader.TileMode.CLAMP);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }
}
