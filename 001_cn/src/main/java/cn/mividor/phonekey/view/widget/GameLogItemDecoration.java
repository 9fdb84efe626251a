/*
 * Draws list dividers for a RecyclerView with the theme's listDivider drawable, and reserves room
 * for them below each item (vertical) or to its right (horizontal). The constructor reads the
 * drawable and sets the orientation. RecyclerView then calls getItemOffsets to size the gaps and
 * onDraw to paint into them.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GameLogItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private int mOrientation;

    public GameLogItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Index 0 matches listDivider's position in ATTRS. recycle hands the TypedArray back for
        // reuse, so it must come after the read.
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager's two constants pass; any other value throws, so mOrientation
        // always holds one of them.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    //画分隔线 当垂直方向的时候
    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        // Stops one short of the child count, so the last visible child gets no line, though
        // getItemOffsets still reserves its gap. childCount covers only attached children, not the
        // whole adapter.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line starts just below the child's bottom margin and is as tall as the drawable.
            // Its left edge is fixed at 16 px and its right edge is the parent's width minus right
            // padding; for example, a 1080 px list with no padding gets a line from x=16 to
            // x=1080.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            /*
             *@para: 左、上、右、下的边界
             */
            mDivider.setBounds(16, top, parent.getWidth() - parent.getPaddingRight(), bottom);
            mDivider.draw(c);
        }
    }

    //画分隔线 当水平方向的时候
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Horizontal dividers span the parent's height inside its top and bottom padding, and
        // unlike the vertical case every child gets one.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

        }
    }

    /*
     *  设置item的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //如果是垂直 就往下偏移mDivider.getIntrinsicHeight()
        if (mOrientation == VERTICAL_LIST) {
            // Reserves the same space the draw methods fill: the drawable's height below each
            // item, or its width to the right in the horizontal case.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            //水平方向要往右偏移
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
