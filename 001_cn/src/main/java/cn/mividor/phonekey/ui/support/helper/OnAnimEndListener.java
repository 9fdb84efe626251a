/*
 * Single callback with no arguments, called when an animation ends.
 */
package cn.mividor.phonekey.ui.support.helper;

public interface OnAnimEndListener {
    void onAnimationEnd();
}
