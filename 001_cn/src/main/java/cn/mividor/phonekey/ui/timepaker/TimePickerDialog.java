/*
 * Builds a bottom-anchored dialog with up to five numeric wheels from a PickerConfig that Builder
 * collects, and turns the chosen values into a millisecond time. initView inflates the layout and
 * binds the toolbar. initWheels then hides wheels by type, fills all five wheels from the default
 * calendar from the top down, and wires each wheel to refresh the wheels below it. A wheel's value
 * is its adapter's min plus its current index, so ranges and values live in the adapters. Each
 * refresh asks the TimeDataSource for a range, using the values of the wheels above.
 */
package cn.mividor.phonekey.ui.timepaker;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

import cn.mividor.phonekey.R;

/**
 * Date/time picker shown from the bottom of the screen. The type decides which wheels are shown
 * (year, month, day, hour, minute); the ranges come from TimeRepository, and each wheel's range is
 * refreshed when a wheel above it changes. The sure button passes the chosen time in milliseconds
 * to the callback and closes the picker; hidden wheels keep the opening time's values.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Settings from the Builder. They are held only in this field and not in the fragment
     * arguments.
     */
    private PickerConfig mPickerConfig;
    /**
     * Built in initWheels from mPickerConfig. Every update call asks it for a range, passing the
     * current values of the wheels above.
     */
    private TimeDataSource mRepository;
    /**
     * Hidden wheels still get adapters and values, so getCurrentMillSeconds can read all five.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;

    /**
     * Only Builder.build calls this. It hands the builder's config straight to the new instance.
     */
    private static TimePickerDialog newIntance(PickerConfig pickerConfig) {
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.mPickerConfig = pickerConfig;
        return timePickerDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mPickerConfig == null) {
            // Rebuilt by the system without the builder: show the default type.
            mPickerConfig = new PickerConfig();
        }
        Dialog dialog = new Dialog(requireActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside cancels the dialog, which never reaches onClick, so the callback is
        // skipped.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());
        Window window = dialog.getWindow();
        if (window != null) {
            // Full screen width, only as tall as the content, pinned to the bottom edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return dialog;
    }

    private View initView() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.timepicker_layout, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);
        TextView title = view.findViewById(R.id.tv_title);
        View toolbar = view.findViewById(R.id.toolbar);
        // Both buttons share onClick, which tells them apart by view id.
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        cancel.setText(PickerConfig.M_CANCEL_STRING);
        sure.setText(PickerConfig.M_SURE_STRING);
        title.setText(mPickerConfig.getTitle());
        toolbar.setBackgroundColor(mPickerConfig.getThemeColor());

        year = view.findViewById(R.id.year);
        month = view.findViewById(R.id.month);
        day = view.findViewById(R.id.day);
        hour = view.findViewById(R.id.hour);
        minute = view.findViewById(R.id.minute);
        // The wheels are set up only after all five fields are bound, because every update reads
        // the other wheels.
        initWheels();
        return view;
    }

    private void initWheels() {
        mRepository = new TimeRepository(mPickerConfig);
        // A null type falls back to DefaultConfig.TYPE. ALL, and any value not listed, leaves
        // every wheel visible.
        Type type = mPickerConfig.getmType() == null ? DefaultConfig.TYPE : mPickerConfig.getmType();
        switch (type) {
            case YEAR_MONTH_DAY:
                Utils.hideViews(hour, minute);
                break;
            case HOURS_MINS:
                Utils.hideViews(year, month, day);
                break;
            case MONTH_DAY_HOUR_MIN:
                Utils.hideViews(year);
                break;
            case YEAR_MONTH:
                Utils.hideViews(day, hour, minute);
                break;
            case YEAR:
                Utils.hideViews(month, day, hour, minute);
                break;
            case ALL:
            default:
                break;
        }
        // Defaults are applied from the top down, because each update reads the wheels above it:
        // year must come before months, months before days, and so on. The listeners are added
        // only afterwards, so these first selections start no cascade.
        WheelCalendar defaults = mRepository.getDefaultCalendar();
        int minYear = mRepository.getMinYear();
        int maxYear = mRepository.getMaxYear();
        year.setViewAdapter(new NumericWheelAdapter(requireActivity(), minYear, maxYear, PickerConfig.M_YEAR));
        // The year adapter starts at minYear, so the index is year minus minYear; for example,
        // 2024 with minYear 2020 gives item 4.
        year.setCurrentItem(defaults.getYear() - minYear);
        updateMonths(defaults.getMonth());
        updateDays(defaults.getDay());
        updateHours(defaults.getHour());
        updateMinutes(defaults.getMinute());

        // A change in a higher wheel narrows or widens the ranges below it; the value each lower
        // wheel shows is kept where it still fits.
        year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // updateMonths may itself fire the month listener, which already refreshes the
                // lower wheels. The calls here still matter because a new range can leave a
                // wheel's index unchanged while its value moved, and setCurrentItem only notifies
                // listeners when the index changes.
                updateMonths(getCurrentMonth());
                updateDays(getCurrentDay());
                updateHours(getCurrentHour());
                updateMinutes(getCurrentMinute());
            }
        });
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(getCurrentDay());
                updateHours(getCurrentHour());
                updateMinutes(getCurrentMinute());
            }
        });
        day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateHours(getCurrentHour());
                updateMinutes(getCurrentMinute());
            }
        });
        hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateMinutes(getCurrentMinute());
            }
        });
    }

    /**
     * Every adapter set here is a NumericWheelAdapter, so the cast holds. For example, min 2020 at
     * item 3 gives 2023.
     */
    private static int valueOf(WheelView wheel) {
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getViewAdapter();
        return adapter.min + wheel.getCurrentItem();
    }

    private int getCurrentYear() {
        return valueOf(year);
    }

    private int getCurrentMonth() {
        return valueOf(month);
    }

    private int getCurrentDay() {
        return valueOf(day);
    }

    private int getCurrentHour() {
        return valueOf(hour);
    }

    private int getCurrentMinute() {
        return valueOf(minute);
    }

    /**
     * Gives wheel the range min..max and selects value (clamped into the range).
     */
    private void setRange(WheelView wheel, int min, int max, String label, int value) {
        // An empty range collapses to the single value min, so the wheel always has at least one
        // item.
        if (max < min) {
            max = min;
        }
        wheel.setViewAdapter(new NumericWheelAdapter(requireActivity(), min, max, label));
        // Example: with range 5..12, value 3 selects 5 (index 0) and value 8 selects index 3. Only
        // a changed index fires this wheel's listener.
        wheel.setCurrentItem(Math.max(min, Math.min(max, value)) - min);
    }

    /**
     * Reads the years wheel's current value, so it must run after any update to that wheel; the
     * updates below follow the same rule for all wheels above them.
     */
    private void updateMonths(int value) {
        int y = getCurrentYear();
        setRange(month, mRepository.getMinMonth(y), mRepository.getMaxMonth(y), PickerConfig.M_MONTH, value);
    }

    private void updateDays(int value) {
        int y = getCurrentYear();
        int m = getCurrentMonth();
        setRange(day, mRepository.getMinDay(y, m), mRepository.getMaxDay(y, m), PickerConfig.M_DAY, value);
    }

    private void updateHours(int value) {
        int y = getCurrentYear();
        int m = getCurrentMonth();
        int d = getCurrentDay();
        setRange(hour, mRepository.getMinHour(y, m, d), mRepository.getMaxHour(y, m, d), PickerConfig.M_HOUR, value);
    }

    private void updateMinutes(int value) {
        int y = getCurrentYear();
        int m = getCurrentMonth();
        int d = getCurrentDay();
        int h = getCurrentHour();
        setRange(minute, mRepository.getMinMinute(y, m, d, h), mRepository.getMaxMinute(y, m, d, h), PickerConfig.M_MINUTE, value);
    }

    /**
     * The wheels' time at second 0 in the device time zone.
     */
    public long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so no seconds or milliseconds from the current moment
        // remain. The month goes back to Calendar's 0-based form; for example, wheel month 5
        // becomes Calendar.MONTH 4.
        calendar.clear();
        calendar.set(Calendar.YEAR, getCurrentYear());
        calendar.set(Calendar.MONTH, getCurrentMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, getCurrentDay());
        calendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
        calendar.set(Calendar.MINUTE, getCurrentMinute());
        return calendar.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        // Both cancel and sure end up here, but only sure reports a time. The callback runs before
        // the dialog is dismissed, and a null callback just closes the dialog.
        int id = v.getId();
        if (id == R.id.tv_sure) {
            OnDateSetListener callBack = mPickerConfig.getDateCallBack();
            if (callBack != null) {
                callBack.onDateSet(this, getCurrentMillSeconds());
            }
        }
        dismiss();
    }

    /**
     * Collects the picker's settings; build() makes the dialog, which is shown with
     * show(FragmentManager, tag).
     */
    public static class Builder {
        /**
         * One config per builder, so repeated build() calls hand out the same config object.
         */
        private final PickerConfig mPickerConfig = new PickerConfig();

        public Builder setType(Type type) {
            mPickerConfig.setmType(type);
            return this;
        }

        public Builder setTitleStringId(String title) {
            mPickerConfig.setTitle(title);
            return this;
        }

        public Builder addCallBack(OnDateSetListener listener) {
            mPickerConfig.setDateCallBack(listener);
            return this;
        }

        public TimePickerDialog build() {
            return newIntance(mPickerConfig);
        }
    }

    /**
     * Items min..max as two-digit numbers followed by the unit, e.g. "05月".
     */
    private class NumericWheelAdapter implements WheelViewAdapter {
        private final Context context;
        /**
         * Read by valueOf to turn an index back into a value.
         */
        final int min;
        private final int max;
        private final String label;
        /**
         * Taken from the dialog's config when the adapter is made. WheelView reads it for the row
         * and line colours.
         */
        private PickerConfig config = mPickerConfig;

        NumericWheelAdapter(Context context, int min, int max, String label) {
            this.context = context;
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The items never change; a new adapter is set instead.
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Reuses a TextView the wheel passes back, or else gets a styled one from
            // getEmptyItem. Index 0 is min, so with min 1, index 4 shows 5 followed by the label.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : (TextView) getEmptyItem(null, parent);
            textView.setText(String.format(Locale.getDefault(), PickerContants.FORMAT, min + index) + label);
            return textView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // A recycled view is blanked. A new one gets the config's text size and normal colour,
            // and WheelView recolours the middle row when drawing.
            if (convertView instanceof TextView) {
                ((TextView) convertView).setText("");
                return convertView;
            }
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getWheelTVSize());
            textView.setSingleLine(true);
            textView.setTextColor(config.getWheelTVNormalColor());
            return textView;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive, so 1..12 gives 12 items. setRange keeps max at least min, so
            // there is always at least one item.
            return max - min + 1;
        }

        @Override
        public void setConfig(PickerConfig config) {
            this.config = config;
        }

        @Override
        public PickerConfig getConfig() {
            return config;
        }
    }
}
