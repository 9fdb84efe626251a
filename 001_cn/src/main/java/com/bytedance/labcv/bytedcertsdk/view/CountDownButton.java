/*
 * Counts down on a timer thread and draws the result on the UI thread. Each 10 ms tick of a
 * CountDownTask recomputes the time left into remainMillis and remainTime and posts a redraw, and
 * onDraw turns these into the ring's arc and the number. startCountDown replaces any running
 * timer. Each task keeps the timer it was built for, so finishing at zero stops only its own
 * countdown.
 */
package com.bytedance.labcv.bytedcertsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bytedance.labcv.bytedcertsdk.config.ThemeConfig;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The countdown of the liveness page: a ring that empties as the time of the current step runs
 * out, with the seconds left in its middle. Colours come from the theme config.
 */
public class CountDownButton extends View {

    /** Seconds the running countdown started from. */
    public int countDownTime;
    /** Whole seconds left, rounded up. */
    public int remainTime;
    /** Ticks the countdown every 10 ms; null while it is stopped. */
    public Timer timer;

    private int maxTime;
    /**
     * Written by the timer thread and read by onDraw on the UI thread; volatile makes each write
     * visible to the next draw.
     */
    private volatile long remainMillis;
    private int bgColor = Color.TRANSPARENT;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeConfig theme = BytedFaceLiveManager.getInstance().getThemeConfig();
        // Zero or less in the theme means the 4 dp default; the text size falls back to 16 dp the
        // same way.
        float width = theme.faceLiveProgressWidth() > 0 ? theme.faceLiveProgressWidth() : dp(4);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(theme.faceLiveProgressBgColor());
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(theme.faceLiveProgressColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(theme.faceLiveTextColor());
        textPaint.setTextSize(theme.faceLiveTextSize() > 0 ? theme.faceLiveTextSize() : dp(16));
    }

    /** Seconds a full ring stands for. */
    public void setMaxTime(int seconds) {
        maxTime = seconds;
        postInvalidate();
    }

    /** Starts counting down from the given seconds, replacing a running countdown. */
    public synchronized void startCountDown(int seconds) {
        stopCountDown();
        countDownTime = seconds;
        remainTime = seconds;
        // The timer is set before the task is built, since the task takes it as its owner; the
        // first tick runs at once and shows the full time.
        timer = new Timer(true);
        timer.schedule(new CountDownTask(this), 0, 10);
    }

    public synchronized void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private synchronized void finishCountDown(Timer owner) {
        // A late task of a replaced countdown cancels only its own timer and leaves the current
        // one running.
        if (owner == null || timer == owner) {
            stopCountDown();
        } else {
            owner.cancel();
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        ringRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(ringRect, ringPaint);
        // maxTime, when set, is the full ring; otherwise the starting seconds are. For example,
        // maxTime 10 with 2500 ms left sweeps 360*2500/10000 = 90 degrees clockwise from twelve
        // o'clock.
        int total = (maxTime > 0 ? maxTime : countDownTime) * 1000;
        if (total > 0) {
            canvas.drawArc(ringRect, -90, 360f * Math.min(remainMillis, total) / total, false, progressPaint);
        }
        // Shifts the baseline by half of ascent plus descent, so the digits sit centred on the
        // ring's middle.
        float baseline = ringRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(remainTime), ringRect.centerX(), baseline, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One tick of 10 ms: counts down from the button's countDownTime and stops the countdown at zero. */
    public static class CountDownTask extends TimerTask {

        private final CountDownButton button;
        private final Timer owner;
        private long elapsedMillis;

        public CountDownTask(CountDownButton button) {
            this.button = button;
            synchronized (button) {
                this.owner = button.timer;
            }
        }

        @Override
        public void run() {
            // Time left follows the count of ticks, not the clock. It is rounded up: 2010 ms shows
            // 3, 2000 shows 2, and only 0 shows 0.
            long left = Math.max(0, button.countDownTime * 1000L - elapsedMillis);
            button.remainMillis = left;
            button.remainTime = (int) ((left + 999) / 1000);
            button.postInvalidate();
            if (left == 0) {
                button.finishCountDown(owner);
                return;
            }
            elapsedMillis += 10;
        }
    }
}
