/*
 * Animation subclass that animates no view, only the owning dialog's window alpha, driven directly
 * by the animation's progress.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades the dialog window out by lowering its alpha.
 */
class DialogFadeOutAnimation extends Animation {
    final SamplePhotoDialog dialog;

    DialogFadeOutAnimation(SamplePhotoDialog dialog) {
        this.dialog = dialog;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        WindowManager.LayoutParams wlp = this.dialog.getWindow().getAttributes();
        // Progress 0 to 1 maps to alpha 1 to 0, so interpolatedTime 0.25 gives 0.75; the edited
        // attributes take effect only when written back with setAttributes.
        wlp.alpha = 1.0F - interpolatedTime;
        this.dialog.getWindow().setAttributes(wlp);
    }
}
