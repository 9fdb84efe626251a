package cn.mividor.phonekey.ui.skin.attr;

import android.graphics.drawable.Drawable;

/**
 * Colors and drawables of the current skin, and the screen size the skin images are cut for.
 */
public class SkinResourcesUtils {
    private static int densityHeight;
    private static int densityWidth;

    public static int getColor(int resId) {
        return SkinManager.getInstance().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return SkinManager.getInstance().getDrawable(resId);
    }

    /**
     * Screen height in pixels, without the navigation bar.
     */
    public static void setDensityHeight(int height) {
        densityHeight = height;
    }

    /**
     * Screen width in pixels, without the navigation bar.
     */
    public static void setDensityWith(int width) {
        densityWidth = width;
    }
}
