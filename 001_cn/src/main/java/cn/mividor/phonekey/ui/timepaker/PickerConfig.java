/*
 * Holds picker state: the minimum, maximum and current calendars, the field type, an optional
 * title and a nullable date-set callback. TimeRepository reads the min and max calendars to work
 * out column ranges and uses the current calendar as its default. Colours and text size come
 * straight from DefaultConfig and are not stored per instance. The string constants hold the
 * confirm and cancel labels and the suffixes for year through minute.
 */
package cn.mividor.phonekey.ui.timepaker;

import androidx.annotation.Nullable;

public class PickerConfig {
    public static final String M_SURE_STRING = "确定";
    public static final String M_CANCEL_STRING = "取消";
    public static final String M_YEAR = "年";
    public static final String M_MONTH = "月";
    public static final String M_DAY = "日";
    public static final String M_HOUR = "时";
    public static final String M_MINUTE = "分";
    /**
     * Both bounds are built from 0. TimeRepository asks each one for isNoRange and falls back to
     * fixed limits when it is true.
     */
    private WheelCalendar mMinCalendar = new WheelCalendar(0);
    private WheelCalendar mMaxCalendar = new WheelCalendar(0);
    /**
     * Records the time at which this config is constructed.
     */
    private WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    @Nullable
    private OnDateSetListener mCallBack;
    private String title;
    /**
     * Stays null until setmType is called; DefaultConfig.TYPE is not applied here.
     */
    private Type mType;

    public PickerConfig() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Type getmType() {
        return mType;
    }

    public void setmType(Type mType) {
        this.mType = mType;
    }

    public WheelCalendar getmMinCalendar() {
        return mMinCalendar;
    }

    public WheelCalendar getmMaxCalendar() {
        return mMaxCalendar;
    }

    public WheelCalendar getmCurrentCalendar() {
        return mCurrentCalendar;
    }

    public void setDateCallBack(@Nullable OnDateSetListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Nullable
    public OnDateSetListener getDateCallBack() {
        return mCallBack;
    }

    public int getThemeColor() {
        return DefaultConfig.COLOR;
    }

    public int getWheelTVNormalColor() {
        return DefaultConfig.TV_NORMAL_COLOR;
    }

    public int getWheelTVSelectorColor() {
        return DefaultConfig.TV_SELECTOR_COLOR;
    }

    public int getWheelTVSize() {
        return DefaultConfig.TV_SIZE;
    }


}
