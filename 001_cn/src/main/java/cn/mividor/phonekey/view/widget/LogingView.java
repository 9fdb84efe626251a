/*
 * Inflates a waiting-indicator layout into this RelativeLayout and starts an endless linear
 * rotation on its image. A separate alpha cycle lives in updateViewOnAnimationEnd. Each call flips
 * isTransparent, starts a 500 ms fade in the opposite direction, and re-arms itself through a
 * listener from getAnimationListener.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;

public class LogingView extends RelativeLayout {

    private RelativeLayout layout = null;
    private RelativeLayout layoutContent = null;
    private ImageView logingImg = null;

    /**
     * True after a fade down to 0.3 alpha; it decides the direction of the next fade.
     */
    private boolean isTransparent = true;

    public LogingView(Context context) {
        super(context);
    }

    public LogingView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public LogingView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflates only once. Because this view is passed as the root, the layout is attached here
        // and this view is returned, so the lookups below search the inflated children.
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(R.layout.widget_loging,this);
        }
        logingImg = (ImageView) layout.findViewById(R.id.rl_wait_content);
        layoutContent = (RelativeLayout) layout.findViewById(R.id.rl_loging);
        // Default background; setWhiteground replaces it with a solid color.
        layoutContent.setBackgroundResource(R.drawable.dialog_wait_window);
        Animation aniAlpha = new AlphaAnimation(1f, 0.3f);// 透明度渐变
        aniAlpha.setInterpolator(new LinearInterpolator());
        aniAlpha.setRepeatCount(Animation.INFINITE);
        aniAlpha.setDuration(500);
        aniAlpha.setFillAfter(true);
        // Spins a full turn around the view's centre every 1500 ms at constant speed, repeating
        // without end.
        Animation rotateAnimation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1500);// 设置动画持续时间
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        /** 组合动画 **/
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(aniAlpha);
        as.addAnimation(rotateAnimation);
        logingImg.startAnimation(rotateAnimation);
    }

    public void setWhiteground() {
        layoutContent.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Each call builds a new listener whose end callback starts the next fade, which chains fades
     * one after another.
     */
    private Animation.AnimationListener getAnimationListener() {
        return new Animation.AnimationListener() {
            /**
             * 动画播放完后，需要更新view
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                updateViewOnAnimationEnd();
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    /**
     * 修改透明度值的动画执行结束后，更新isTransparent
     */
    private void updateViewOnAnimationEnd(){
        Animation aniAlpha;
        // Alternates direction: a fade out is followed by a fade in from 0.3 to 1.0, and the
        // reverse.
        if(isTransparent){
            aniAlpha = new AlphaAnimation(0.3f, 1.0f );
            isTransparent = false;
        }else{
            aniAlpha = new AlphaAnimation(1.0f, 0.3f);
            isTransparent = true;
        }
        aniAlpha.setInterpolator(new LinearInterpolator());
        aniAlpha.setDuration(500);
        // fillAfter keeps the end alpha in the gap between one fade finishing and the next
        // starting.
        aniAlpha.setFillAfter(true);
        aniAlpha.setAnimationListener(getAnimationListener());
        logingImg.startAnimation(aniAlpha);
    }

}
