/*
 * Screen measurement helpers: display size from the WindowManager default display, pixel sizes
 * from the resources' DisplayMetrics, dp and px conversion by display density, and the status bar
 * height. Every method is static and reads fresh values from the given Context on each call, so
 * nothing is cached.
 */
package cn.mividor.phonekey.util.device;

import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

public class ScreenUtil {
    private ScreenUtil() {
    }

    public static String getResolution(Context mContext) {
        int width = getDeviceWidth(mContext);
        int height = getDeviceHeight(mContext);
        // Sides are ordered so the long side always comes first: landscape 2400x1080 and portrait
        // 1080x2400 both give "2400*1080".
        if (width > height) {
            int t = width;
            width = height;
            height = t;
        }
        return height + "*" + width;
    }

    public static int getDeviceWidth(Context mContext) {
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getDeviceHeight(Context mContext) {
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Same rounding in reverse: 100 px at density 3.0 is 33.33, plus 0.5 gives 33.83, which
        // truncates to 33.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // The framework dimension is found by name at runtime in the "android" package and
        // returned in whole pixels.
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
