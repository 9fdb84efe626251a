/*
 * Animates a fling on a LoopView by stepping a decaying velocity. Each run moves the view's
 * totalScrollY by a step taken from that velocity, lowers the velocity's size by 20, and sends the
 * view's handler an invalidate message. When the velocity is 20 or less in size, the run calls
 * cancelFuture and sends a smooth-scroll message. For a view that does not loop, scrolling is
 * clamped to the first and last items. All scroll state lives in the shared LoopView fields.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final LoopView loopView;
    float currentVelocity;

    InertiaTimerTask(LoopView loopview, float velocityY) {
        this.loopView = loopview;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks the velocity as not yet taken from the fling, and the first run
        // replaces it.
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // Unset sentinel: take the fling velocity, capped to +/-2000
        if (this.currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(this.velocityY) > 2000.0f) {
                if (this.velocityY > 0.0f) {
                    this.currentVelocity = 2000.0f;
                } else {
                    this.currentVelocity = -2000.0f;
                }
            } else {
                this.currentVelocity = this.velocityY;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0f) {
            if (Math.abs(this.currentVelocity) <= 20.0f) {
                this.loopView.cancelFuture();
                this.loopView.handler.sendEmptyMessage(LoopView.MSG_SMOOTH_SCROLL);
                return;
            }
        }
        // A velocity of 2000 gives 2000*10/1000 = 20 px this step, and 1980 next gives 19 because
        // the cast truncates; a positive fling velocity lowers totalScrollY.
        int scrollDelta = (int) ((this.currentVelocity * 10.0f) / 1000.0f);
        this.loopView.totalScrollY -= scrollDelta;
        if (!this.loopView.isLoop) {
            // Bounds are measured from initPosition in item heights, so item 0 sits at
            // -initPosition*itemHeight and the last item at (size-1-initPosition)*itemHeight.
            float itemHeight = this.loopView.lineSpacingMultiplier * this.loopView.maxTextHeight;
            if (this.loopView.totalScrollY <= ((int) ((-this.loopView.initPosition) * itemHeight))) {
                // After clamping, the bounce velocity of 40 decays to 20 at the end of this run,
                // so the next run ends the fling.
                this.currentVelocity = 40.0f;
                this.loopView.totalScrollY = (int) ((-this.loopView.initPosition) * itemHeight);
            } else if (this.loopView.totalScrollY < ((int) ((this.loopView.items.size() - 1 - this.loopView.initPosition) * itemHeight))) {
                // within bounds
            } else {
                this.loopView.totalScrollY = (int) ((this.loopView.items.size() - 1 - this.loopView.initPosition) * itemHeight);
                this.currentVelocity = -40.0f;
            }
        }
        // The velocity moves toward zero by 20 per run in either direction, so a capped 2000 needs
        // about 99 runs to stop.
        if (this.currentVelocity < 0.0f) {
            this.currentVelocity += 20.0f;
        } else {
            this.currentVelocity -= 20.0f;
        }
        this.loopView.handler.sendEmptyMessage(LoopView.MSG_INVALIDATE);
    }
}
