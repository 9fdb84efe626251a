/*
 * Fades a CameraDialog's whole window out by lowering the window alpha on each animation frame.
 */
package cn.mividor.phonekey.ui.dialog;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class OverlayOutAnimation extends Animation {
    final CameraDialog dialog;

   OverlayOutAnimation(CameraDialog dialog) {
       this.dialog = dialog;
   }

   @Override
   protected void applyTransformation(float interpolatedTime, Transformation tf) {
       WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
       // Progress 0 to 1 maps to alpha 1 to 0; for example, progress 0.25 gives 0.75 opacity.
       wlp.alpha = 1 - interpolatedTime;
       // Setting the params back applies the changed alpha to the window.
       dialog.getWindow().setAttributes(wlp);
   }
}
