/*
 * Moves and shrinks an ImageView in step with a LinearLayout that contains `toolbar_father_view`,
 * inside a CoordinatorLayout. Progress is 1 − dependencyY / fatherStartYPosition: 0 at the start,
 * 1 when the dependency reaches y = 0. Position moves from a start point toward the target from
 * the static listener's `getIconXY`, and size shrinks from the start height to 25 dp. Once the
 * icon reaches 25 dp it becomes clickable and notifies the listener. `init` caches start values
 * lazily, using 0 as "not yet known".
 */
package cn.mividor.phonekey.ui.behavior;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.device.ScreenUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ImageViewBehavior extends CoordinatorLayout.Behavior<ImageView>{

    /**
     * Start height; together with `differSize` it drives the size interpolation.
     */
    private int childHeight ;
    private float mChangeBehaviorPoint;
    private int differSize ;


    private int childStartXPosition ;
    private int childStartYPosition ;
    private int fatherStartYPosition;
    private int fatherStartXposition;
    private int finalHeight ;
    private int finalXPostion ;
    private int finalYPosition ;
    private int differYPostion ;
    private int differXPostion ;
    private boolean isMeasure = false  ;
    private Context context ;


    public ImageViewBehavior(Context context, AttributeSet attrs) {
        this.context = context ;
        finalHeight = ScreenUtil.dip2px(context,25) ;
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof LinearLayout && dependency.findViewById(R.id.toolbar_father_view)!=null;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {

        init(child,dependency);

        // Example: fatherStartYPosition 400 and dependency at 200 give a factor of 0.5, so the
        // icon sits halfway between start and target.
        float childX = childStartXPosition + differXPostion*(1-dependency.getY()/fatherStartYPosition);
        child.setX(childX);
        child.setY(childStartYPosition - differYPostion*(1-dependency.getY()/fatherStartYPosition));
        // With childHeight 100, finalHeight 75 and factor 0.5, differSize is 25 and size = 100 −
        // (int)12.5 = 88.
        int size = childHeight-(int)(differSize*(1-dependency.getY()/fatherStartYPosition));
        // Size at or below 25 dp counts as the collapsed state; above it the image is reset to
        // `head` and clicks are disabled.
        if (size-finalHeight<=0){
            child.setClickable(true);
            if (listener != null) listener.onScrollStateChannelListener();
        }else {
            child.setImageResource(R.drawable.head);
            child.setClickable(false);
            if (listener != null) listener.onScrpllStateDefaultListener();
        }


        // The new size is only written back while `childX` is not left of its start X.
        if (!(childX < childStartXPosition)){
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            lp.width = size;
            lp.height = size;
            child.setLayoutParams(lp);
        }

        return true;
    }

    //初始化坐标
    private void init(ImageView child,View father){
        // Index 1 of `getIconXY` is the target Y and index 0 is the target X. A real value of 0 is
        // treated as unknown and asked for again on every call.
        if (finalYPosition == 0&&listener!=null) finalYPosition = listener.getIconXY()[1];
        if (finalXPostion == 0&&listener!=null) finalXPostion = listener.getIconXY()[0];
        if (fatherStartYPosition == 0) fatherStartYPosition = (int)father.getY();
        if (fatherStartXposition == 0) fatherStartXposition = (int) father.getX();
        if (childStartXPosition == 0) childStartXPosition = (int) child.getX()+ScreenUtil.dip2px(context,5);
        if (childStartYPosition == 0) childStartYPosition = (int)father.getY()-ScreenUtil.dip2px(context,15);
        // Recomputed while not positive, so it settles once the target X is known and lies to the
        // right of the start.
        if (differXPostion <= 0) differXPostion = finalXPostion-childStartXPosition;
        if (childHeight == 0) childHeight = child.getHeight() ;
        if (differSize == 0) differSize = childHeight-finalHeight ;
        // Recomputed on every call once the target Y is known, so it follows the cached start and
        // target.
        if (differYPostion == 0||finalYPosition != 0) differYPostion = childStartYPosition - finalYPosition ;

        // Raw bits of 0 mean exactly +0.0f, used as "not computed yet".
        if (Float.floatToRawIntBits(mChangeBehaviorPoint) == 0){
            mChangeBehaviorPoint = (child.getHeight()-finalHeight)/(2f*(fatherStartYPosition-finalYPosition)) ;
        }
    }

    /**
     * Static, so all instances share one listener. Until it is set, the target coordinates stay 0
     * and no state callbacks fire.
     */
    public static ChannelListener listener ;

    public interface ChannelListener{
        void onScrollStateChannelListener();
        void onScrpllStateDefaultListener();
        int[] getIconXY();
    }

}
