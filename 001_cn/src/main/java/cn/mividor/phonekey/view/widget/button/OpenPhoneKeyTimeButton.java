package cn.mividor.phonekey.view.widget.button;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Button of the open-phone-key screen. After startTimer it counts down the set length in whole
 * seconds, showing the seconds left, and ignores clicks until the count reaches 0; then its own
 * text comes back and clicks pass to the listener again.
 */
public class OpenPhoneKeyTimeButton extends Button implements View.OnClickListener {

    private long lenght = 60 * 1000;// 倒计时长度,默认60秒
    private String textAfter = "秒后可再次开启";
    private CharSequence textBefore;
    private OnClickListener mOnclickListener;
    private Timer timer;
    private long time;

    /**
     * Ticks arrive from the Timer thread and are handled on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (time <= 0) {
                clearTimer();
                return true;
            }
            setText(time / 1000 + textAfter);
            time -= 1000;
            if (time <= 0) {
                time = 0;
                setText(textBefore);
                clearTimer();
            }
            return true;
        }
    });

    public OpenPhoneKeyTimeButton(Context context) {
        super(context);
        super.setOnClickListener(this);
    }

    public OpenPhoneKeyTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The button keeps itself as View's listener and forwards clicks from onClick.
        if (l == this) {
            super.setOnClickListener(l);
        } else {
            this.mOnclickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (time > 0) {
            return;
        }
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
    }

    /**
     * 设置倒计时长度(毫秒)
     */
    public OpenPhoneKeyTimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /**
     * 开启计时器: the first tick runs at once, then one every second.
     */
    public void startTimer() {
        clearTimer();
        if (textBefore == null) {
            textBefore = getText();
        }
        time = lenght;
        if (time <= 0) {
            time = 0;
            return;
        }
        scheduleTicks();
    }

    private void scheduleTicks() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped by a detach goes on from where it stood.
        if (time > 0 && timer == null) {
            scheduleTicks();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTimer();
    }
}
