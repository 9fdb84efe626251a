/*
 * Fixed picker limits: months 1 to 12, hours 0 to 23, minutes 0 to 59, with a two-digit
 * zero-padded format.
 */
package cn.mividor.phonekey.ui.timepaker;

public class PickerContants {

    private PickerContants() {
    }

    /**
     * Lowest year TimeRepository offers when the minimum bound is no-range.
     */
    public static final int DEFAULT_MIN_YEAR = 2006;

    public static final int YEAR_COUNT = 50;

    public static final int MIN_MONTH = 1;

    public static final int MAX_MONTH = 12;

    public static final int MIN_DAY = 1;

    public static final int MIN_HOUR = 0;

    public static final int MAX_HOUR = 23;

    public static final int MIN_MINUTE = 0;

    public static final int MAX_MINUTE = 59;

    public static final String FORMAT = "%02d";

}
