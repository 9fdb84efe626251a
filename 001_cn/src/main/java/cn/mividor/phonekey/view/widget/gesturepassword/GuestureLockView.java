package cn.mividor.phonekey.view.widget.gesturepassword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container for the gesture grid. It is built in code and placed into a parent with
 * setParentView; the Drawl child does the drawing and reports the pattern to the callback.
 */
public class GuestureLockView extends ViewGroup {

    private final Drawl drawl;

    public GuestureLockView(Context context, Drawl.GestureCallBack callBack) {
        super(context);
        drawl = new Drawl(context, callBack);
        addView(drawl);
    }

    /**
     * Puts this view into parent, filling it. A grid placed there earlier (for example before
     * the screen is refreshed for a second drawing) is removed first, so only the new one takes
     * touches.
     */
    public void setParentView(ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof GuestureLockView) {
                parent.removeViewAt(i);
            }
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without a fixed height the grid is as tall as it is wide.
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(heightSize, width);
        } else {
            height = width;
        }
        setMeasuredDimension(width, height);
        drawl.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        child.layout(0, 0, r - l, b - t);
    }
}
