/*
 * Maps a dialog gravity and direction to an animation resource id: bottom slides in or out, center
 * fades.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

import android.view.Gravity;

import cn.mividor.phonekey.R;

/**
 * 时间选择器dialog  闪现
 */
public class AlertAnimateUtil {
	private static final int INVALID = -1;

	static int getAnimationResource(int gravity, boolean animIn) {
		int animationResource;
		switch (gravity) {
			case Gravity.BOTTOM:
				animationResource = animIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
				break;
			case Gravity.CENTER:
				animationResource = animIn ? R.anim.fade_in_center : R.anim.fade_out_center;
				break;
			// Any other gravity, including combined flags such as BOTTOM|CENTER_HORIZONTAL, yields
			// -1, so callers must check before using it.
			default:
				animationResource = INVALID;
				break;
		}

		return animationResource;
	}
}
