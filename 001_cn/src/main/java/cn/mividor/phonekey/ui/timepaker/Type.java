/*
 * Combinations of fields the picker can show, from all fields down to year only.
 */
package cn.mividor.phonekey.ui.timepaker;

public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS,
    MONTH_DAY_HOUR_MIN,
    YEAR_MONTH,
    YEAR
}
