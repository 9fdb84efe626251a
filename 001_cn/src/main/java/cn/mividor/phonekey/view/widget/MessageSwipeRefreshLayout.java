/*
 * Passes each touch event to a ViewPagerSlideConflictUtil before SwipeRefreshLayout handles it,
 * and returns the superclass's result unchanged.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MessageSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Created only in the two-argument constructor, the one used when inflating from XML.
     */
    private ViewPagerSlideConflictUtil viewPagerSlideConflictUtil;

    public MessageSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPagerSlideConflictUtil = new ViewPagerSlideConflictUtil(MessageSwipeRefreshLayout.this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewPagerSlideConflictUtil.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
