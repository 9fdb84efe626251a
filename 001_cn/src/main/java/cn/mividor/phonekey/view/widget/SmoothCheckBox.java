/*
 * A round check mark that draws itself from the View selected state. The colours are parsed once
 * as statics. onDraw sizes the circle from the smaller side and sets up the single shared paint
 * for each branch, so a fill left over from the selected state cannot leak into the ring.
 * setSelected redraws at once, so a list adapter only has to call it.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check mark drawn from the selected state: a grey ring when not selected, a filled blue
 * circle with a white tick when selected. The adapter sets it with setSelected.
 */
public class SmoothCheckBox extends View {

    private static final int COLOR_UNCHECKED = Color.parseColor("#C8C8C8");
    private static final int COLOR_CHECKED = Color.parseColor("#2F80ED");
    /**
     * A single paint serves both branches, so each branch sets its own style, colour and width
     * before it draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // This redraws at once, so onDraw reads the new isSelected value.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the size is 0, and then nothing is drawn.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is a twelfth of the size and at least 2 px. For a 48 px view the stroke is 4
        // and the radius is 20, so the ring's outer edge at 22 stays inside half the size, 24. For
        // a 12 px view the stroke is 2 and the radius is 4.
        float stroke = Math.max(2f, size / 12f);
        float radius = size / 2f - stroke;
        if (isSelected()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            tick.reset();
            // The tick points scale with the radius. With a radius of 20 centred at (24, 24), the
            // tick runs from (15, 24) down to (22, 31) and up to (34, 18).
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(COLOR_UNCHECKED);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
