/*
 * Makes a RecyclerView act as a vertical picker wheel whose selection band is the second row from
 * the top. It learns the row height from its first child and marks each child as inside or outside
 * the band on every scroll. Once scrolling stops, it snaps the list so that a whole row sits in
 * the band. Band changes go to an adapter that implements IPickerViewOperation, with positions
 * shifted down by one to skip the leading padding row.
 */
package cn.mividor.phonekey.business.gameserverlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SelectListView extends RecyclerView {

    /**
     * item的高度, 只有在测量完第一个item之后才会有值
     */
    private int itemHeight;

    /**
     * 中间选中框的区域
     */
    private int selectAreaStartY = 0;

    private int selectAreaEndY = 0;

    public SelectListView(Context context) {
        super(context);
    }

    public SelectListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * All rows are taken to share the first child's height, and the band runs from one row height
     * to two. For example, rows of 120 px give a band from 120 to 240.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (getChildCount() > 0) {
            if (itemHeight == 0) {
                itemHeight = getChildAt(0).getMeasuredHeight();
            }
            if (selectAreaStartY == 0 || selectAreaEndY == 0) {
                selectAreaStartY = itemHeight;
                selectAreaEndY = selectAreaStartY << 1;
            }
        }
    }

    /**
     * A child counts as centred when the midpoint of its row lies strictly inside the band. With
     * 120 px rows, a child whose top is 100 has a midpoint of 160 and is centred; one at top 0 has
     * a midpoint of 60 and is not.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (itemHeight == 0) {
            itemHeight = getChildAt(0).getMeasuredHeight();
        }
        if (selectAreaStartY == 0 || selectAreaEndY == 0) {
            selectAreaStartY = itemHeight;
            selectAreaEndY = selectAreaStartY << 1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int top = getChildAt(i).getTop();
            float centerY = top + (itemHeight >> 1);
            boolean isCenterView = selectAreaStartY < centerY && centerY < selectAreaEndY;
            updateView(i, isCenterView);
        }
    }

    /**
     * Scroll offset captured when scrolling goes idle, then compared again 30 ms later.
     */
    int mInitialY;

    @Override
    public void onScrollStateChanged( int newState) {
        super.onScrollStateChanged(newState);
        switch (newState) {
            // Waits 30 ms after going idle. If the offset moved in the meantime, this idle event
            // skips the snap; otherwise the offset is rounded to the nearest row. A snap scroll
            // ends in another idle event, where the remainder is 0 and nothing more happens.
            case RecyclerView.SCROLL_STATE_IDLE: {
                mInitialY = getScrollYDistance();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int currentY = getScrollYDistance();
                        // 当屏幕停止滚动，向最近的项对齐滚动
                        if(mInitialY!=currentY){
                            mInitialY =getScrollYDistance();
                        }else{
                            if(itemHeight>0){
                                // With 120 px rows, an offset of 250 leaves a remainder of 10 and
                                // scrolls back 10 to 240. An offset of 300 leaves 60, which is at
                                // least half a row, so it scrolls forward 60 to 360.
                                int remainder = mInitialY % itemHeight;
                                if (remainder == 0) {
                                    return;
                                }
                                if(remainder<itemHeight/2){
                                    smoothScrollBy(0, -remainder);
                                }else if(remainder>=itemHeight/2){
                                    smoothScrollBy(0, itemHeight-remainder);
                                }
                            }
                        }
                    }
                }, 30);
            }
            break;
        }
    }

    /**
     * Subtracting one turns an adapter position into an index into the caller's list, skipping the
     * leading placeholder row that SelectListAdapter.setDataList adds.
     */
    private void updateView(int childIndex, boolean isCenterView) {
        IPickerViewOperation operation = (IPickerViewOperation) getAdapter();
        if (operation != null) {
            operation.updateView(getChildViewHolder(getChildAt(childIndex)),
                    getChildViewHolder(getChildAt(childIndex)).getAdapterPosition() - 1,
                    isCenterView);
        }
    }

    /**
     * Estimates the total vertical offset from the first visible row, taking every row to have
     * that row's height: position 2 with height 120 and top -30 gives 2*120+30 = 270. Returns 0
     * when there is no layout manager or no visible row.
     */
    private int getScrollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position * itemHeight - firstVisiableChildView.getTop());
    }

    /**
     * Implemented by the adapter; the view casts getAdapter to this type.
     */
    public interface IPickerViewOperation<VH extends RecyclerView.ViewHolder> {

        void updateView(VH holder, int position, boolean isCenterView);
    }
}
