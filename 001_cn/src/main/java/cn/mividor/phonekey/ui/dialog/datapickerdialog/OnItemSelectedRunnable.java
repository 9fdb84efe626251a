/*
 * Wraps the call to the LoopView's item-selected listener in a Runnable, so it can be posted and
 * run later with that view.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final void run() {
        this.loopView.onItemSelectedListener.onItemSelected(this.loopView);
    }
}
