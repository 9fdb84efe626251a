/*
 * Draws a 10-pixel bar whose filled width tracks the current second within the minute. It uses
 * device time shifted by a server offset and redraws itself about every 200 ms. Each draw also
 * notifies the registered QksTextListener while the shifted clock is in the last 400 ms of a
 * second, so a caller can refresh text near each second boundary.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.mividor.phonekey.R;

import java.util.Calendar;

public class QksCountDownView extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;

    private RectF backgroundRectF;
    private RectF progressRectF;
    private QksTextListener setTextListener = null;

    /**
     * Seconds added to the local clock in getTimeDeviation, where the value is cast to int.
     */
    private long offset;  //与本地的差的秒数

    /**
     * Millisecond part of the shifted time. getTimeDeviation writes it and onDraw reads it right
     * after that call.
     */
    private int millisecond;

    public QksCountDownView(Context context) {
        super(context);
        init();
    }

    public QksCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QksCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.translucent_empty));
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(0xFFFFFFFF);
        progressPaint.setStyle(Paint.Style.FILL);

        backgroundRectF = new RectF();
        progressRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 10 px whatever the parent allows; only the width follows the
        // measure spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 10);
        backgroundRectF.set(0f, 0f, MeasureSpec.getSize(widthMeasureSpec), 10);
        progressRectF.set(0f, 0f, 0f, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(backgroundRectF, 0f, 0f, backgroundPaint);

        int diffSecond = getTimeDeviation();
        // The filled width scales the measured width by seconds/60: a width of 600 at second 15
        // gives 150. It drops back to 0 when the minute rolls over.
        progressRectF.set(0f, 0f, getMeasuredWidth() * diffSecond / 60, 10);
        canvas.drawRoundRect(progressRectF, 0f, 0f, progressPaint);

        int just2Millisecond = millisecond / 100;

        // millisecond/100 reaches 6 once the millisecond is 600 or more. With draws about 200 ms
        // apart, the listener is called one or two times per second.
        if (just2Millisecond >= 6 && setTextListener != null) {
            setTextListener.secondChangeNotice();
        }
        // Scheduling the next frame from onDraw keeps the bar animating without any separate
        // timer.
        postInvalidateDelayed(200);
    }

    public int getTimeDeviation() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, (int) offset);
        millisecond = calendar.get(Calendar.MILLISECOND);
        return calendar.get(Calendar.SECOND);
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public interface QksTextListener {
        void secondChangeNotice();
    }

    public void showQksCode(QksTextListener value) {
        // A listener already set is kept; cleanListener must run first to swap in another.
        if (setTextListener == null) {
            setTextListener = value;
        }
    }

    public void cleanListener() {
        setTextListener = null;
    }
}
