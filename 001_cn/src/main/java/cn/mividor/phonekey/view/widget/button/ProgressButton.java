package cn.mividor.phonekey.view.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Download button of the skin details page. While progress is shown, the part of the button up to
 * the current percentage is filled and the text shows the percentage; otherwise it is a plain
 * button with its own text.
 */
public class ProgressButton extends Button {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showProgress;
    private int progress;
    private CharSequence normalText;

    public ProgressButton(Context context) {
        super(context);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        progressPaint.setColor(Color.parseColor("#662F80ED"));
        normalText = getText();
    }

    public void setShowProgress(boolean showProgress) {
        // The plain text is remembered when progress starts, so it can come back afterwards.
        if (showProgress && !this.showProgress) {
            normalText = getText();
        }
        this.showProgress = showProgress;
    }

    /**
     * @param progress 0-100; values outside are clamped
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Applies the current state: the percentage text while progress is shown, the plain text
     * otherwise.
     */
    public void setDownLoadBtnVisibleStatus() {
        if (showProgress) {
            setText(progress + "%");
        } else {
            setText(normalText);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showProgress) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
