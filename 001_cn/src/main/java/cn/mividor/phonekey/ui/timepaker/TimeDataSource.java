package cn.mividor.phonekey.ui.timepaker;

/**
 * Ranges the picker's wheels may show. Months are 1-based. Each range depends on the values
 * already chosen in the higher wheels.
 */
public interface TimeDataSource {

    int getMinYear();

    int getMaxYear();

    int getMinMonth(int year);

    int getMaxMonth(int year);

    int getMinDay(int year, int month);

    int getMaxDay(int year, int month);

    int getMinHour(int year, int month, int day);

    int getMaxHour(int year, int month, int day);

    int getMinMinute(int year, int month, int day, int hour);

    int getMaxMinute(int year, int month, int day, int hour);

    boolean isMinYear(int year);

    boolean isMinMonth(int year, int month);

    boolean isMinDay(int year, int month, int day);

    boolean isMinHour(int year, int month, int day, int hour);

    /**
     * The time the wheels show when the picker opens.
     */
    WheelCalendar getDefaultCalendar();
}
