/*
 * Fades a LinearLayout toolbar and the `fl_accountcenter_title` frame inside an `AppBarLayout` as
 * the toolbar moves. The first `onDependentViewChanged` records the toolbar's start Y and gives it
 * a transparent background colour. Later calls derive an alpha from the current Y: the title frame
 * takes it directly, while the toolbar shows it only above 230.
 */
package cn.mividor.phonekey.ui.behavior;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.mividor.phonekey.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ToolBarBehavior extends CoordinatorLayout.Behavior<LinearLayout>{
    private int startChildYPosition ;
    private int startYPosition ;
    private Context context ;

    public ToolBarBehavior(Context context, AttributeSet attrs) {
        this.context = context ;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        if (dependency instanceof AppBarLayout){
            FrameLayout flTitle = (FrameLayout) dependency.findViewById(R.id.fl_accountcenter_title);
            if (flTitle != null){
                // Runs every time the CoordinatorLayout checks dependencies, resetting the title
                // background to fully transparent.
                flTitle.getBackground().setAlpha(0);
            }
        }
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // A start Y of 0 cannot be told apart from "not recorded", so a toolbar starting at y = 0
        // re-enters this branch on every call.
        if (startChildYPosition == 0){
            startChildYPosition = (int)child.getY();
            child.setBackgroundColor(context.getResources().getColor(R.color.house_config_item_bg));
            child.getBackground().setAlpha(0);
        }else {
            FrameLayout flTitle = (FrameLayout) dependency.findViewById(R.id.fl_accountcenter_title);
            if (flTitle != null){
                int alpha = getAlpha((int)child.getY());
                flTitle.getBackground().setAlpha(alpha);
                // The toolbar background stays transparent until the title is almost opaque, so
                // mostly the title frame shows the fade.
                if (alpha > 230){
                    child.getBackground().setAlpha(alpha);
                }else {
                    child.getBackground().setAlpha(0);
                }
            }
        }
        // The base Behavior returns false, reporting that this behavior did not change the child's
        // position or size.
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * Example with start 400: any Y above 200 gives 0; Y = 100 gives 255 − (int)(100/200·255) =
     * 128; Y = 0 gives 255. The halving is integer division.
     */
    private int getAlpha(float nowY){
        if (startChildYPosition == 0 || nowY > startChildYPosition/2){
            return 0 ;
        }

        return (int)(nowY/startChildYPosition*255)<=255?255-(int)(nowY/(startChildYPosition/2)*255):0;
    }
}
