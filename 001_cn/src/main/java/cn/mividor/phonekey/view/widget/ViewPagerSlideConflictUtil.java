/*
 * Lets a horizontally scrollable ViewGroup inside a ViewPager2 keep horizontal drags for as long
 * as it can still scroll, by switching the pager's user input on and off. The owning view passes
 * its touch events to onTouchEvent. A down finds the nearest ViewPager2 ancestor and records the
 * start x. Each move allows paging only when the group cannot scroll further in the drag
 * direction. An up or cancel turns paging back on and drops the pager.
 */
package cn.mividor.phonekey.view.widget;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerSlideConflictUtil {
    private ViewPager2 viewPager;
    private int startX=0;
    private ViewGroup viewGroup;

    /**
     * Package-private, so only classes in this package can create one.
     */
    ViewPagerSlideConflictUtil(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void onTouchEvent(MotionEvent ev){
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A move with no pager yet, as when no down arrived first, finds the pager now and
                // takes this move as the starting point.
                if (viewPager == null) {
                    viewPager=findParent(viewGroup);
                    if (viewPager==null){
                        return;
                    }
                    startX=(int)ev.getX();
                }
                int x = (int)ev.getX();
                // Example: a start of 300 and a current x of 200 ask canScrollHorizontally(100),
                // meaning toward the right end. If the group can still scroll that way, pager
                // input is turned off.
                viewPager.setUserInputEnabled(viewGroup.canScrollHorizontally(startX-x));
                break;
            case MotionEvent.ACTION_DOWN:
                viewPager=findParent(viewGroup);
                startX=(int)ev.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startX=0;
                if (viewPager==null){
                    return;
                }
                viewPager.setUserInputEnabled(true);
                viewPager = null;
                break;
        }
    }
    /**
     * Walks up the parent chain one level per call and returns null if the chain ends without
     * reaching a ViewPager2.
     */
    private ViewPager2 findParent(ViewGroup viewGroup){
        if (viewGroup==null){
            return null;
        }
        if (viewGroup.getParent() instanceof ViewPager2) {
            return (ViewPager2) viewGroup.getParent();
        }else if (viewGroup.getParent() instanceof ViewGroup){
            return findParent((ViewGroup) viewGroup.getParent());
        }
        return null;
    }
}
