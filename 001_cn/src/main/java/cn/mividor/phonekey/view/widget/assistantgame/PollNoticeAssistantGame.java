/*
 * Shows a list of notice texts one at a time in a VerticalScrollTextView, advancing every three
 * seconds from a Timer, and reports clicks with the position and url of the notice shown.
 * setPollData stores the notices, their urls and a "more" url; startPolling restarts the cycle and
 * destory stops it. pollIndex is shared between the timer update and the click handler. It counts
 * ticks, so the notice on screen is index (pollIndex - 1) modulo the notice count.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏助手轮询公告内容
 */
public class PollNoticeAssistantGame extends LinearLayout {
    Context context;
    LinearLayout layout;
    /**
     * 0 means no tick has run yet; otherwise it is the number of ticks since startPolling.
     */
    int pollIndex = 0;
    List<String> notices = null;
    /**
     * Expected to hold the url for each notice at the same index.
     */
    List<String> urls = null;
    private VerticalScrollTextView mTvPollNoticContent;
    private PositionListener mMoreClickListener, positionListener;
    private Timer timer;
    private TimerTask timerTask;
    String mMoreUrl = null;

    public interface PositionListener {
        void positionCallBack(int position, String url);
    }

    public PollNoticeAssistantGame(Context context) {
        super(context);
        init(context);
    }

    public PollNoticeAssistantGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PollNoticeAssistantGame(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflater.inflate(
                    R.layout.widget_poll_notice_assistant_game, this);
        }
        mTvPollNoticContent = (VerticalScrollTextView) layout.findViewById(R.id.tv_poll_notice_content);
        RelativeLayout rlPollNoticeContent = (RelativeLayout) layout.findViewById(R.id.rl_poll_notice_content);
        // Looked up on this view rather than on layout; because inflate attached the content to
        // this view, both find the same child.
        TextView tvMoreNotice = (TextView) findViewById(R.id.tv_more_notice);
        tvMoreNotice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == mMoreClickListener) {
                    return;
                }
                // The position is always 0 here; only the url carries meaning.
                mMoreClickListener.positionCallBack(0, mMoreUrl);
            }
        });

        rlPollNoticeContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != positionListener) {
                    // Before the first tick, the first url is reported if there is one.
                    if (pollIndex == 0) {
                        if (urls == null || urls.isEmpty()) {
                            return;
                        }
                        positionListener.positionCallBack(0, urls.get(0));
                    } else {
                        // Uses the same index formula as the timer, so the reported position
                        // matches the text on screen. For example, with 3 notices after 4 ticks it
                        // is (4 - 1) % 3 = 0.
                        positionListener.positionCallBack(
                                ((pollIndex - 1) % notices.size()), urls
                                        .get(((pollIndex - 1) % notices.size())));
                    }
                }
            }
        });
    }

    public void setMoreNoticeOnClickListener(PositionListener listener) {
        this.mMoreClickListener = listener;
    }

    public void setPositionClickListener(PositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * Only stores the data and keeps the lists by reference; startPolling must be called
     * afterwards for the new data to show.
     */
    public void setPollData(List<String> notices, List<String> urls,
                            String moreUrl) {
        this.notices = notices;
        this.urls = urls;
        mMoreUrl = moreUrl;
    }

    public void startPolling() {

        // With no notices, any running timer is stopped and nothing new is shown.
        if (notices == null || notices.isEmpty()) {
            destory();
            return;
        }
        // Resets the cycle and cancels the previous timer first, so repeated calls do not leave
        // two timers running.
        pollIndex = 0;
        destory();
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread, so the index change and text update are
                // handed to UIThreadUtil.runRunable with the context.
                UIThreadUtil.runRunable(context, new Runnable() {

                    @Override
                    public void run() {
                        pollIndex++;
                        // The first tick shows notice 0; pollIndex keeps growing, and the modulo
                        // wraps it back to the start.
                        mTvPollNoticContent.setText(notices.get((pollIndex - 1) % notices.size()));
                    }
                });
            }
        };
        // Starts immediately, then repeats every 3000 ms.
        timer.schedule(timerTask, 0, 3 * 1 * 1000);

    }

    /**
     * Cancels and drops both the timer and its task, and does nothing when neither exists.
     */
    public void destory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
