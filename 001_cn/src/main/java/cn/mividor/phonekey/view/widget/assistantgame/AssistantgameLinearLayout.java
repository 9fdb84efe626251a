/*
 * Computes, once, how much vertical space is left for a pager below this layout. It takes the
 * screen height, subtracts this layout's measured height and three fixed bar heights, and converts
 * the values with ScreenUtil.px2dip. The first measure pass stores the result, and
 * getViewPagerHeight returns it.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.mividor.phonekey.util.device.ScreenUtil;

public class AssistantgameLinearLayout extends LinearLayout {
    private Context mContext;
    /**
     * Fixed bar heights subtracted in onMeasure, in the same units as the converted screen height.
     */
    private int topNavigationBar = 25;
    private int toolbarHeight = 60;
    private int bottomNavigationBar = 65;
    private int viewPagerHeight;
    boolean isMeasureHeight = false;

    public AssistantgameLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    public AssistantgameLinearLayout(Context context) {
        this(context, null);
    }

    public AssistantgameLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int layoutHeightDp = ScreenUtil.px2dip(mContext, Float.valueOf(height));
        int screenHeight = ScreenUtil.getDeviceHeight(mContext);
        int screenHeightDp = ScreenUtil.px2dip(mContext, Float.valueOf(screenHeight));
        // Only the first pass sets the value, so later remeasures or size changes leave it as it
        // is. For example, a converted screen height of 800 and layout height of 300 gives 800 -
        // 300 - 60 - 65 - 25 = 350.
        if (!isMeasureHeight) {
            viewPagerHeight = screenHeightDp - layoutHeightDp - toolbarHeight - bottomNavigationBar - topNavigationBar;
            isMeasureHeight = true;
        }
    }

    /**
     * Returns 0 until onMeasure has run at least once.
     */
    public int getViewPagerHeight() {
        return viewPagerHeight;
    }

}
