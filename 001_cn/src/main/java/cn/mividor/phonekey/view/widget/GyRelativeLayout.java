/*
 * A RelativeLayout that drops a click whenever DataTimeUtil.buttonIsDoubleClick() returns true,
 * logging the result of that check in both cases.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;

public class GyRelativeLayout extends RelativeLayout {

    public GyRelativeLayout(final Context context) {
        super(context);
    }

    public GyRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GyRelativeLayout(final Context context, final AttributeSet attrs,
                            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        // A dropped click returns false without calling super, so no click listener runs;
        // otherwise the normal click handling proceeds and its result is returned.
        if (DataTimeUtil.buttonIsDoubleClick()) {
            LogUtil.e("GyRelativeLayout buttonIsDoubleClick true");
            return false;
        }
        LogUtil.e("GyRelativeLayout buttonIsDoubleClick false");
        return super.performClick();
    }
}
