package cn.mividor.phonekey.ui.timepaker;

/**
 * A callback method for data set . After click the *Set* button , this
 * interface will return the millisecond value you've set , you can format it to any date format you want.
 */
public interface OnDateSetListener {
    /**
     * @param timePickerView current TimePickerView obtain millisecond by calling this method
     * @param millSeconds    millisecond  of time you set
     */
    void onDateSet(TimePickerDialog timePickerView, long millSeconds);
}
