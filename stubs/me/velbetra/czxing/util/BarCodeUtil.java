// Stand-in for czxing's me.velbetra.czxing.util.BarCodeUtil: the dp to pixel conversion the app calls.
package me.velbetra.czxing.util;

import android.content.Context;

public class BarCodeUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
