/*
 * Counts down 60 seconds in 2-second steps. A java.util.Timer sends a message every 2 seconds from
 * its own thread. The Handler subtracts 2000 ms and reports the remaining time to the listener;
 * once the value drops below zero it stops the timer and reports END_TIME. Calling startTime again
 * cancels any running countdown and restarts at 60000.
 */
package cn.mividor.phonekey.ui.timepaker;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class SmsSendVerifyTimer {
    public static final int END_TIME = -1000;

    public interface CountTimerListener {
        void onTimer(int time);
    }

    private Timer timer;
    private TimerTask timeTask;
    private int time = 60 * 1000; // 倒计时时间

    /**
     * Built without an explicit Looper, so it uses the looper of the constructing thread, and
     * constructing it on a thread without one throws.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The first tick fires immediately, so the listener gets 58000, 56000, down to 0 (30
            // calls), then -2000 stops the timer. With no listener set, the first tick stops it.
            time = time - 2000;
            if (listener != null && time >= 0) {
                listener.onTimer(time);
            } else {
                clearTimer();
                if (listener != null) {
                    listener.onTimer(END_TIME);
                }
            }
            return false;
        }
    });

    /**
     * 开始计时
     */
    public void startTime() {
        clearTimer();
        // Drops ticks still queued from an earlier run so they do not count down the new one.
        handler.removeMessages(1);
        time = 60 * 1000;
        timer = new Timer();
        timeTask = new TimerTask() {

            @Override
            public void run() {
                // 如果计时没结束一直调用handler
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timeTask, 0, 2000); // 0表示立即开始，每2秒调用一次
    }

    /**
     * 清除timer
     */
    public void clearTimer() {

        if (timeTask != null) {

            timeTask.cancel();
            timeTask = null;

        }

        if (timer != null) {
            timer.cancel();
        }

        timer = null;
    }

    private CountTimerListener listener;

    public void setTimeListener(CountTimerListener listener) {

        this.listener = listener;
    }
}
