/*
 * Reports the over-scroll events of a vertical scroll view to one optional listener and sorts each
 * event by its vertical offset. The platform calls onOverScrolled. That method records in
 * isScrolledToTop whether the offset is zero and then dispatches at once. Offset 0 goes to
 * onScrolledToTop, and any other offset goes to onScrolledToBottom together with that offset.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AccountCenterSlideView extends ScrollView {
    public interface ISmartScrollChangedListener {
        /**
         * 滚回到顶部
         */
        void onScrolledToTop();

        /**
         * 滚动到底 scrollY > 0
         */
        void onScrolledToBottom(int scrollY);
    }

    public AccountCenterSlideView(Context context) {
        this(context, null);
    }

    public AccountCenterSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountCenterSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ISmartScrollChangedListener mSmartScrollChangedListener;
    /**
     * Only onOverScrolled sets this, and notifyScrollChangedListeners reads it straight after, so
     * it always matches the latest over-scroll call.
     */
    private boolean isScrolledToTop;

    /**
     * Replaces any earlier listener. Passing null stops notifications, because both dispatch
     * branches check for null.
     */
    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        this.mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if (scrollY == 0) {
            isScrolledToTop = true;
        } else {
            isScrolledToTop = false;
        }

        notifyScrollChangedListeners(scrollY);
    }

    private void notifyScrollChangedListeners(int scrollY) {
        if (isScrolledToTop) {
            if (mSmartScrollChangedListener == null) {
                // Do nothing
            } else
                mSmartScrollChangedListener.onScrolledToTop();
        } else {
            if (mSmartScrollChangedListener == null) {
                // Do nothing
            } else {
                mSmartScrollChangedListener.onScrolledToBottom(scrollY);
            }
        }
    }
}
