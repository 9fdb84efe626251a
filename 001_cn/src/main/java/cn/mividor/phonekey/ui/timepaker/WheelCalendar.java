package cn.mividor.phonekey.ui.timepaker;

import java.util.Calendar;

/**
 * A point in time split into the picker's fields, in the device time zone. Months are 1-based.
 * Built from 0 it stands for "no bound" (see isNoRange).
 */
public class WheelCalendar {

    private final long millseconds;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public WheelCalendar(long millseconds) {
        this.millseconds = millseconds;
        if (millseconds != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millseconds);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * True when built from 0, which the config uses for an unset min or max.
     */
    public boolean isNoRange() {
        return millseconds == 0;
    }
}
