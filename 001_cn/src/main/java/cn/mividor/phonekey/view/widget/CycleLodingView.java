/*
 * Inflates a loading spinner layout and starts rotating its image around its own centre right
 * away, so the spinner runs as soon as the view is built.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;

public class CycleLodingView extends RelativeLayout {
    private RelativeLayout layout=null;

    public CycleLodingView(Context context) {
        super(context);
        init(context);
    }

    public CycleLodingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public CycleLodingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context mContext){
        // layout is null on the first call, so each constructor inflates the layout exactly once.
        if (layout == null){
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.widget_cycle_loding, this);
        }
        ImageView loadingView = layout.findViewById(R.id.iv_loading_cycle);
        // A pivot of 0.5f relative to self is the image's centre, and 0 to 360 degrees is one full
        // turn per run.
        Animation mAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator mInterpolator = new LinearInterpolator();
        mAnimation.setInterpolator(mInterpolator);
        // Ten repeats make eleven turns of 3500 ms each, about 38.5 s in all, after which the spin
        // stops. setFillAfter keeps the final angle instead of snapping back.
        mAnimation.setRepeatCount(10);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(3500);
        loadingView.startAnimation(mAnimation);
    }

}
