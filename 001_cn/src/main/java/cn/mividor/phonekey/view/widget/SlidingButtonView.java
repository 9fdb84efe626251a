/*
 * A HorizontalScrollView row that slides sideways to reveal a delete TextView with the ID
 * tv_delete, looked up among its children on the first measure. onLayout stores that view's width
 * as the full slide distance. On down or move, onTouchEvent lets the listener close other open
 * rows. On up or cancel, changeScrollx snaps the row fully open or shut at the halfway point.
 * onScrollChanged shifts the delete view by the scroll amount, and openMenu and closeMenu do the
 * same snaps from code, guarded by isOpen.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.mividor.phonekey.R;

public class SlidingButtonView extends HorizontalScrollView {
    //文字删除按钮
    private TextView mTextViewDelete;
    //文字删除按钮的宽度
    private int mScrollWidth;
    //侧滑监听，用于关闭之前打开的侧滑项
    private SlidingButtonView.IonSlidingButtonListener mIonSlidingButtonListener;
    //菜单是否打开
    private Boolean isOpen = false;
    /**
     * Makes the findViewById lookup run on the first measure pass only.
     */
    private Boolean once = false;

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param widthMeasureSpec  参数必须为父容器的MeasureSpec
     * @param heightMeasureSpec 参数必须为父容器的MeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!once) {
            mTextViewDelete = (TextView) findViewById(R.id.tv_delete);
            once = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only when size or position changes is the row reset to closed and the width read again.
        // This relies on onMeasure having already found mTextViewDelete, since measuring comes
        // before layout.
        if (changed) {
            //隐藏删除按钮
            this.scrollTo(0, 0);
            //获取删除按钮的宽度
            mScrollWidth = mTextViewDelete.getWidth();
            Log.i("asd", "mScrollWidth:" + mScrollWidth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                //当手指拿起时自动隐藏或展现删除按钮
                changeScrollx();
                // Consuming the up event without calling super keeps the scroll view's own release
                // handling, such as a fling, from competing with the snap.
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //首先关闭之前已经打开的
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: with width 200, scroll 0 gives a translation of -200 and scroll 200 gives 0, so
        // the delete view tracks the slide.
        mTextViewDelete.setTranslationX(l - mScrollWidth);
    }

    /**
     * 用于设置滑动后是否展开或缩回
     */
    public void changeScrollx() {
        // Example: with width 200 the threshold is 100, so a release at 100 or more opens to 200
        // and one at 99 closes to 0. Integer division makes width 201 use 100 too.
        if (getScrollX() >= (mScrollWidth / 2)) {
            this.smoothScrollTo(mScrollWidth, 0);
            isOpen = true;
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
            if (mTextViewDelete != null) {
                mTextViewDelete.setVisibility(VISIBLE);
            }
        } else {
            if (mTextViewDelete != null) {
                mTextViewDelete.setVisibility(INVISIBLE);
            }
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * Does nothing if the row is already open. Unlike changeScrollx, it does not change the delete
     * view's visibility.
     */
    public void openMenu() {
        if (isOpen) {
            return;
        }
        this.smoothScrollTo(mScrollWidth, 0);
        isOpen = true;
        mIonSlidingButtonListener.onMenuIsOpen(this);
    }

    public void closeMenu() {
        if (!isOpen) {
            return;
        }
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }

    public void setSlidingButtonListener(SlidingButtonView.IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    /**
     * Lets a container track rows: onMenuIsOpen fires after a row opens, and onDownOrMove fires on
     * every down or move on a row.
     */
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
