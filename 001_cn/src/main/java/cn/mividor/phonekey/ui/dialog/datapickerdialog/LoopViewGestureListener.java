/*
 * Forwards only fling gestures to the LoopView, passing the vertical velocity to scrollBy and
 * returning true to consume the fling; the horizontal velocity is ignored.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.loopView.scrollBy(velocityY);
        return true;
    }
}
