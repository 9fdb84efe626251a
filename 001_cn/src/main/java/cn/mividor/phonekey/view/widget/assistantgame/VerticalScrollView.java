/*
 * Nested scroll view that reports scroll positions and reaching the bottom to a
 * ScrollViewListener. Each touch reports the current position at once. After a finger lifts, a
 * Handler keeps polling getScrollY until it stops changing, so positions during a fling are also
 * reported. onScrollChanged keeps a flag for being at the bottom, and onOverScrolled turns that
 * flag into one onScrollBottom call; vertical drags beyond the touch slop are intercepted from
 * child views.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import cn.mividor.phonekey.ui.listener.ScrollViewListener;

public class VerticalScrollView extends NestedScrollView {
    private ScrollViewListener scrollViewListener;
    /**
     * Position seen by the previous poll; polling stops when a new reading matches it.
     */
    private int lastScrollY;
    /**
     * Set while the scroll position is at the bottom, and cleared after onScrollBottom is called.
     */
    private boolean isScrolledToBottom = false;
    private int downY;
    /**
     * Minimum vertical movement in pixels, from ViewConfiguration, before a move counts as a
     * scroll.
     */
    private int slop;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setSlop(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    //滚动未停止时持续轮询滚动位置并回调
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int scrollY = VerticalScrollView.this.getScrollY();
            // While the position keeps changing, another poll is scheduled 5 ms later. The
            // listener is still called once more on the reading where it has stopped.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (scrollViewListener != null)
                scrollViewListener.onScrollChanged(scrollY);
            return false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this.getScrollY());
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first poll runs 20 ms after the finger lifts.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
            default:
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE://滑动时
                int moveY = (int) event.getRawY();
                // Distance is measured from the raw Y of the last down event. Once it exceeds the
                // slop, the event is intercepted, so this view scrolls instead of the child.
                if (Math.abs(moveY - downY) > slop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void setSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        slop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        //clampedY 为true且已处于底部时，表示滑动到达底部
        if (clampedY && isScrolledToBottom) {
            isScrolledToBottom = false;
            if (null != scrollViewListener) {
                scrollViewListener.onScrollBottom();
            }
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached when the scroll offset plus the visible content height equals the
        // child's height. For example, a child of 1000 in a view of 400 with no padding is at the
        // bottom when scrollY is 600.
        if ((getScrollY() + getHeight() - this.getPaddingTop() - this.getPaddingBottom() ==
                getChildAt(0).getHeight()))
            isScrolledToBottom = true;
        else
            isScrolledToBottom = false;
    }


}
