/*
 * Progress bar that follows the position within the current minute, using the device clock shifted
 * by a server offset. A handler loop starts when the bar is built. About every 100 ms it
 * recomputes the second, sets progress to the second times ten (0–590) and calls the optional
 * listener so the caller can refresh its text. Attaching restarts the loop, and detaching cancels
 * every pending message.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mividor.phonekey.util.project.LOGGER;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class NoNetworkLockTimeProgressBar extends ProgressBar {
    private Context context;
    private TimerHandler timerHandler;
    private TextView textView;
    /**
     * Progress on a 0–600 scale for one minute; each tick replaces it with the current second
     * times ten.
     */
    private int seconds;//总刷新时间
    public static final int Smartlock_Timer_Restart = 1;
    public static final int Smartlock_Timer_Reduce = 2;
    public static final int Smartlock_Timer_Send = 3;
    public static final int Smartlock_Timer_Reset = 4;
    /**
     * Second of the minute and the seconds left in it, both refreshed by getTimeDeviation.
     */
    private int count;
    private int countdown;
    public QksTextListener setTextListener;

    /**
     * Offset in seconds added to the device clock; it is cast to int when applied.
     */
    private long offset;
    public NoNetworkLockTimeProgressBar(Context context) {
        super(context);
        setTextListener=null;
        init(context);
    }

    public NoNetworkLockTimeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextListener=null;
        init(context);
    }

    public NoNetworkLockTimeProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTextListener=null;
        init(context);
    }

    /**
     * Starts the tick loop at once; a later attach removes and re-posts the tick so that only one
     * chain runs.
     */
    private void init(Context context){
        this.context = context;
        timerHandler = new TimerHandler(context);
        timerHandler.sendEmptyMessage(Smartlock_Timer_Reduce);
    }
    public void showQksCode(QksTextListener qksTextListener){
        this.setTextListener=qksTextListener;
    }
    public interface QksTextListener {
        void loadTime();
    }
    /**
     * Shifts the clock by the offset and splits the minute. For example, device second 37 with
     * offset 5 gives second 42, so count is 42 and the returned countdown is 18.
     */
    public int getTimeDeviation(){
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.SECOND, ((int) this.offset));
        this.countdown=60-rightNow.get(Calendar.SECOND);
        this.count = rightNow.get(Calendar.SECOND);
        return countdown;
    }
    /**
     * 设置时间偏移量
     */
    public void setOffset(long serverOffset) {
        this.offset = serverOffset;
    }
    /**
     * Uses the seconds remaining rather than the tick loop's times-ten scale, so at second 45 the
     * progress is 15.
     */
    public void setProgressBarStart(){
        int time=getTimeDeviation();
        setProgress(time);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timerHandler.removeMessages(Smartlock_Timer_Reduce);
        timerHandler.sendEmptyMessage(Smartlock_Timer_Reduce);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping every pending message stops the loop, so no tick touches the view after it is
        // detached.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Inner handler bound to the looper of the thread that constructs the view; it reads and
     * writes the outer bar's fields directly.
     */
    public class TimerHandler extends Handler {
        private WeakReference<Context> reference;
        public TimerHandler(Context context){
            reference =new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg!=null) {
                switch (msg.what) {
                    case Smartlock_Timer_Restart:
                        getTimeDeviation();
                        // Appending "0" multiplies the second by ten, so 42 becomes 420; the next
                        // tick follows 100 ms later.
                        String restartProgressText = count + "0";
                        seconds=Integer.parseInt(restartProgressText);
                        timerHandler.removeMessages(Smartlock_Timer_Reduce);
                        timerHandler.sendEmptyMessageDelayed(Smartlock_Timer_Reduce, 100);
                        break;

                    case Smartlock_Timer_Reduce:
                        if (seconds < 600) {
                            seconds++;
                            getTimeDeviation();

                            String tickProgressText = count + "0";
                            // The increment above is overwritten by the current second times ten,
                            // so the value stays within 0–590.
                            seconds=Integer.parseInt(tickProgressText);

                            setProgress(seconds);
                            // Listener failures are only logged, so they cannot stop the loop; the
                            // listener runs about ten times a second.
                            try{
                                if(setTextListener!=null)
                                    setTextListener.loadTime();//显示
                            }catch (Exception e){
                                LOGGER.info(e);
                            }
                            timerHandler.sendEmptyMessage(Smartlock_Timer_Send);
                            // Re-posting itself keeps the tick running every 100 ms until the view
                            // is detached.
                            timerHandler.sendEmptyMessageDelayed(Smartlock_Timer_Reduce, 100);
                        } else {
                            timerHandler.sendEmptyMessage(Smartlock_Timer_Reset);
                        }
                        break;

                    case Smartlock_Timer_Reset:
                        // A full minute wraps to zero before the bar is cleared and the Restart
                        // case resyncs with the clock.
                        if(seconds==600){
                            seconds=0;
                        }
                        setTextListener.loadTime();
                        setProgress(0);
                        timerHandler.sendEmptyMessage(Smartlock_Timer_Restart);
                        break;
                }
            }
        }
    }

}
