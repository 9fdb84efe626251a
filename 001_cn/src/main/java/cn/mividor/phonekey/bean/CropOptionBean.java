/*
 * Plain holder pairing a title and icon with an Intent to launch.
 */
package cn.mividor.phonekey.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOptionBean {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
