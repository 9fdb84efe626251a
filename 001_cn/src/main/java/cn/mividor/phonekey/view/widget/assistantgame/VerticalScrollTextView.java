/*
 * Text switcher that animates between texts with the vertical_in and vertical_out animations. The
 * switcher builds its child TextViews through makeView, which gives each one the same size,
 * colour, vertical centring and end ellipsis.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.mividor.phonekey.R;

/**
 * 类描述：游戏助手 ：矩形框中文字切换动画显示自定义view
 */
public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context mContext;
    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before init, because setFactory calls makeView, which uses mContext.
        mContext  = context;
        init();
    }
    /**
     * 初始化VerticalScrollTextView，用以加载View及动画
     */
    private void init() {
        // The factory is set first, since the switcher uses it to create its two child views.
        setFactory(this);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.vertical_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.vertical_out);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 实现接口的makeView
     */
    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        // The one-argument setTextSize uses scaled pixels.
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.parseColor("#333333"));
        // Children fill the switcher, so both texts occupy the same area during the animation.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
        tv.setLayoutParams(lp);
        return tv;
    }

}
