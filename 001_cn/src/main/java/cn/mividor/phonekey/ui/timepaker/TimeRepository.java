/*
 * Works out each picker column's selectable range from the config's min and max calendars. A bound
 * flagged no-range is ignored: years then run from DEFAULT_MIN_YEAR to the current year, and other
 * fields use their full fixed ranges. Otherwise a column is narrowed only when all higher fields
 * passed in equal the bound, as checked with Utils.isTimeEquals. The isMin methods compare with
 * the min calendar without checking its no-range flag.
 */
package cn.mividor.phonekey.ui.timepaker;

import java.util.Calendar;

public class TimeRepository implements TimeDataSource {
    public TimeRepository(PickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
        mCalendarMin = pickerConfig.getmMinCalendar();
        mCalendarMax = pickerConfig.getmMaxCalendar();
        // The no-range flags are read once here, so the range methods use the state the bounds had
        // at construction.
        mIsMinNoRange = mCalendarMin.isNoRange();
        mIsMaxNoRange = mCalendarMax.isNoRange();
    }

    WheelCalendar mCalendarMin;
    WheelCalendar mCalendarMax;
    boolean mIsMinNoRange;
    boolean mIsMaxNoRange;
    PickerConfig mPickerConfig;

    @Override
    public int getMinYear() {
        return mIsMinNoRange ? PickerContants.DEFAULT_MIN_YEAR : mCalendarMin.getYear();
    }

    @Override
    public int getMaxYear() {
        return mIsMaxNoRange ? Calendar.getInstance().get(Calendar.YEAR) : mCalendarMax.getYear();
    }

    @Override
    public int getMinMonth(int year) {
        // Example with a min bound of 2020-05: year 2020 gives 5, any other year gives 1.
        return !mIsMinNoRange && Utils.isTimeEquals(mCalendarMin, year) ? mCalendarMin.getMonth() : PickerContants.MIN_MONTH;
    }

    @Override
    public int getMaxMonth(int year) {
        return !mIsMaxNoRange && Utils.isTimeEquals(mCalendarMax, year) ? mCalendarMax.getMonth() : PickerContants.MAX_MONTH;
    }

    @Override
    public int getMinDay(int year, int month) {
        return !mIsMinNoRange && Utils.isTimeEquals(mCalendarMin, year, month) ? mCalendarMin.getDay() : PickerContants.MIN_DAY;
    }

    @Override
    public int getMaxDay(int year, int month) {
        // Without a matching max bound, the day count comes from java.util.Calendar; for example,
        // year 2024 and month 2 give 29.
        if (mIsMaxNoRange || !Utils.isTimeEquals(mCalendarMax, year, month)) {
            //不限制上限 或者没有命中最大的年与月

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Setting day 1 stops a current day such as 31 from rolling the date into the next
            // month before the maximum is read.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar months start at zero, so picker month 2 becomes index 1.
            calendar.set(Calendar.MONTH, month - 1);
            int maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            return maxValue;
        } else {
            return mCalendarMax.getDay();
        }
    }

    @Override
    public int getMinHour(int year, int month, int day) {
        return !mIsMinNoRange && Utils.isTimeEquals(mCalendarMin, year, month, day) ? mCalendarMin.getHour() : PickerContants.MIN_HOUR;
    }

    @Override
    public int getMaxHour(int year, int month, int day) {
        return !mIsMaxNoRange && Utils.isTimeEquals(mCalendarMax, year, month, day) ? mCalendarMax.getHour() : PickerContants.MAX_HOUR;
    }

    @Override
    public int getMinMinute(int year, int month, int day, int hour) {
        // Adds one, so the bound minute itself is excluded: with a min of 10:30, hour 10 of that
        // day starts at minute 31.
        return !mIsMinNoRange && Utils.isTimeEquals(mCalendarMin, year, month, day, hour) ? (mCalendarMin.getMinute() + 1) : PickerContants.MIN_MINUTE;
    }

    @Override
    public int getMaxMinute(int year, int month, int day, int hour) {
        // The max minute is inclusive, unlike the min.
        return !mIsMaxNoRange && Utils.isTimeEquals(mCalendarMax, year, month, day, hour) ? mCalendarMax.getMinute() : PickerContants.MAX_MINUTE;
    }

    @Override
    public boolean isMinYear(int year) {
        return Utils.isTimeEquals(mCalendarMin, year);
    }

    @Override
    public boolean isMinMonth(int year, int month) {
        return Utils.isTimeEquals(mCalendarMin, year, month);
    }

    @Override
    public boolean isMinDay(int year, int month, int day) {
        return Utils.isTimeEquals(mCalendarMin, year, month, day);
    }

    @Override
    public boolean isMinHour(int year, int month, int day, int hour) {
        return Utils.isTimeEquals(mCalendarMin, year, month, day, hour);
    }

    @Override
    public WheelCalendar getDefaultCalendar() {
        return mPickerConfig.getmCurrentCalendar();
    }
}
