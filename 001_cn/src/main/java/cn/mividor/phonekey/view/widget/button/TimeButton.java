/*
 * A Button that counts down after startTimer() is called. A java.util.Timer ticks once a second on
 * its own thread, and each tick sends a message to a Handler that updates the text on the thread
 * that built the view. The button registers itself as its own click listener. Any listener set
 * from outside is stored and is called only when no countdown is in progress; otherwise a toast is
 * shown. When time runs out the Handler restores the start text and colour and cancels the timer.
 */
package cn.mividor.phonekey.view.widget.button;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button  implements View.OnClickListener {

    /**
     * In milliseconds; it is read only in initTimer, so a change takes effect at the next
     * startTimer.
     */
    private long lenght=60*1000;// 倒计时长度,这里给了默认60秒
    private String textafter="秒后重新获取";
    private String textbefore="获取验证码";
    static Map<String, Long> maps;
    Map<String, Long> map=new HashMap<String, Long>();
    private OnClickListener mOnclickListener;
    private Timer timer;
    private TimerTask timeTask;
    private long time;
    private Context context;



    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // With the default 60000: the first tick, at delay 0, shows 60 and leaves 59000. Later
            // ticks show 59 down to 2. The 60th tick sets 1, drops time to 0 and replaces the text
            // with textbefore in the same call, so 1 is never seen.
            TimeButton.this.setText(time/1000+textafter);
            time-=1000;
            if(time<=0){
                TimeButton.this.setTextColor(getResources().getColor(R.color.button_text_color));
                TimeButton.this.setClickable(true);
                TimeButton.this.setText(textbefore);
                clearTimer();
            }
        }
    };



    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }


    /**
     * 清除倒计时
     */
    public void clearTimer() {
        // Nulling both fields lets a later startTimer create a fresh Timer, since a cancelled
        // Timer cannot schedule again.
        if(timeTask!=null) {
            timeTask.cancel();
            timeTask=null;
        }
        if (timer!=null) {
            timer.cancel();
        }
        timer=null;
    }

    public TimeButton(Context context) {
        super(context);
        this.context=context;
        init();
    }

    private void init() {
        setOnClickListener(this);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
        setTextColor(getResources().getColor(R.color.button_text_color));
    }

    private void initTimer(){
        // The countdown starts again from the full length, and a new Timer and task are built on
        // each start.
        time=lenght;
        timer=new Timer();
        timeTask=new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the button itself goes to the framework. Any other listener is kept aside, so
        // outside code never replaces the interception in onClick.
        if(l instanceof TimeButton){
            super.setOnClickListener(l);
        }else{
            this.mOnclickListener=l;
        }
    }

    @Override
    public void onClick(View v) {
        //倒计时未结束(time!=0)时只提示，不响应点击
        if (time!=0.0){
          UIThreadUtil.showToast(context,context.getResources().getText(R.string.error_send_qrcode).toString());
            return;
        }
        if(mOnclickListener!=null){
            mOnclickListener.onClick(v);
        }
    }



    /**开启计时器*/
    public void startTimer(){
        initTimer();
        // A delay of 0 makes the first tick, which shows the full seconds, run at once; later
        // ticks follow every 1000 ms.
        timer.schedule(timeTask, 0,1000);
    }

    /**设置计时时候显示的文本*/
    public TimeButton setTextAfter(String textAfter){
        // Takes effect at the next tick, since handleMessage reads textafter on every call.
        this.textafter=textAfter;
        return this;
    }

    /**设置点击之前的文本*/
    public TimeButton setTextBefore(String textBefore){
        this.textbefore=textBefore;
        // Shown at once and shown again by handleMessage when the countdown ends.
        setText(textbefore);
        return this;
    }

    /**设置到计时长度*/
    public TimeButton setLenght(long lenght){
        this.lenght=lenght;
        return this;
    }

}
