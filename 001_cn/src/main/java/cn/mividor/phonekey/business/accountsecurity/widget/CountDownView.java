/*
 * Shows a countdown from 60 that starts as soon as the view is constructed. A Timer thread
 * decrements the counter each second and posts the value to a Handler. The Handler updates the
 * text and, when the value reaches 0, notifies the registered listener. Detaching from the window
 * cancels the timer, and the listener may be set at any point before the count ends.
 */
package cn.mividor.phonekey.business.accountsecurity.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends RelativeLayout {
    private TextView textView;
    /**
     * This is both the starting value and the initial text, and after construction only the timer
     * task decrements it.
     */
    private int countDownTime = 60;
    private CountDownHandler handler;
    private Timer countDownTimer;
    CountDownListener countDownListener;

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .widget_account_count_down, this);
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // text updates run there instead of on the timer thread.
        handler = new CountDownHandler(this);
        textView = (TextView) view.findViewById(R.id.tv_count_down_loading);
        textView.setText(String.valueOf(countDownTime));
        countDownTimer = new Timer();
        // Runs on a timer thread, first after 1s and then every second. The text is updated only
        // through the handler, and ticks continue until 0 is reached or the view is detached.
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countDownTime--;
                Message message = new Message();
                message.what = 0;
                // The value is copied into arg1 so the handler shows the count from this tick
                // instead of reading the field later.
                message.arg1 = countDownTime;
                handler.sendMessage(message);
                if (countDownTime <= 0) {
                    // cancel here stops only this task. The Timer and its thread remain until
                    // onDetachedFromWindow cancels the Timer.
                    cancel();
                }
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    private static class CountDownHandler extends Handler {
        /**
         * A weak reference lets queued messages avoid keeping the view alive, and messages that
         * arrive after the view is collected are dropped.
         */
        private final WeakReference<CountDownView> countDownView;

        CountDownHandler(CountDownView countDownView) {
            this.countDownView = new WeakReference<>(countDownView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownView countDownView = this.countDownView.get();
            if (countDownView == null) {
                return;
            }
            countDownView.textView.setText(String.valueOf(msg.arg1));
            // Only the tick that reaches 0 calls the listener. With no listener set, that tick
            // only updates the text.
            if (msg.arg1 == 0) {
                if (countDownView.countDownListener == null) {
                    return;
                }
                countDownView.countDownListener.onCountDownEnd();
            }
        }
    }

    public interface CountDownListener {
        void onCountDownEnd();
    }
}
