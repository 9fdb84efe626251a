/*
 * Static picker helpers: hiding views and comparing a calendar's leading fields.
 */
package cn.mividor.phonekey.ui.timepaker;

import android.view.View;

/**
 * 工具类
 */

public class Utils {
    private Utils() {
    }

    /**
     * Sets each view to GONE; a null array or a null element throws.
     */
    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the calendar's fields from year downward with the given values, up to hour. For
     * example, (2024, 5) matches only year 2024 and month 5. No values, or more than four, return
     * false.
     */
    public static boolean isTimeEquals(WheelCalendar calendar, int... param) {
        switch (param.length) {
            case 1:
                return calendar.getYear() == param[0];

            case 2:
                return calendar.getYear() == param[0] && calendar.getMonth() == param[1];

            case 3:
                return calendar.getYear() == param[0] && calendar.getMonth() == param[1] && calendar.getDay() == param[2];

            case 4:
                return calendar.getYear() == param[0] && calendar.getMonth() == param[1] && calendar.getDay() == param[2]
                        && calendar.getHour() == param[3];
            default:
                return false;
        }
    }
}
