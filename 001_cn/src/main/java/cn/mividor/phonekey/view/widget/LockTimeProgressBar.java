/*
 * Drives a ProgressBar from the wall clock shifted by a settable number of seconds, sampling every
 * 200 ms through a Handler loop. setProgressBarStart starts the loop and setProgressBarStop ends
 * it. Each sample also calls the registered listener's secondChangeNotice while the millisecond
 * part is 600 or more.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.Calendar;

public class LockTimeProgressBar extends ProgressBar {

    private static final int TIMER_ADD = 2;
    /**
     * Millisecond part of the last sample, 0 to 999, written by getTimeDeviation.
     */
    private int millisecond;//毫秒数
    /**
     * Seconds added to the current time before each sample.
     */
    private long offset;
    public interface QksTextListener {
        void loadTime();
        void secondChangeNotice();
    }

    private QksTextListener setTextListener = null;

    public LockTimeProgressBar(Context context) {
        super(context);
    }

    public LockTimeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockTimeProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showQksCode( QksTextListener setTextListener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.setTextListener == null) {
            this.setTextListener = setTextListener;
        }
    }

    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_ADD:
                    int second = getTimeDeviation();
                    if (millisecond /100 >= 6) {
                        setTextListener.secondChangeNotice();
                    }
                    // Progress in tenths of a second within the minute; for example, 42.730 s
                    // gives 42 * 10 + 7 = 427, so the value runs from 0 to 599.
                    setProgress(second * 10 + millisecond / 100);
                    // Schedules the next sample, so the loop repeats until setProgressBarStop
                    // removes the pending message.
                    timerHandler.sendEmptyMessageDelayed(TIMER_ADD, 200);
                    break;
            }
            return false;
        }
    });

    /**
     * Also writes the millisecond field as a side effect; the returned value is the second within
     * the minute, 0 to 59.
     */
    public int getTimeDeviation() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, (int) offset);
        millisecond = calendar.get(Calendar.MILLISECOND);
        return calendar.get(Calendar.SECOND);
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setProgressBarStart() {
        timerHandler.sendEmptyMessage(TIMER_ADD);
    }

    public void setProgressBarStop() {
        timerHandler.removeMessages(TIMER_ADD);
    }
}
