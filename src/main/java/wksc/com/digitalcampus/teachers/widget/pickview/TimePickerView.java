/*
 * Builds a dialog in code from five NumberPicker wheels (year, month, day, hour, minute) and two
 * buttons, and reports the chosen moment as a Date. The constructor starts the wheels on the
 * current time, and setTime can move them before show. The year and month wheels share one
 * listener that fits the day wheel's range to the chosen month. On 确定 the wheels are read back
 * through getTime and passed to the listener, if one is set. YEAR_MONTH_DAY only hides the hour
 * and minute wheels, so they still hold a time that getTime includes.
 */
package wksc.com.digitalcampus.teachers.widget.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog of number wheels for a date (YEAR_MONTH_DAY) or a date and time of day (ALL). 确定 hands
 * the chosen time to the listener and closes; 取消 only closes.
 */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new Dialog(context);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // The min and max of each wheel bound what can be picked; the month wheel is 1-based while
        // Calendar months are 0-based, so values are shifted by one on the way in and out.
        year = addWheel(wheels, 1970, 2100);
        month = addWheel(wheels, 1, 12);
        // Starts at 31 days; updateDays narrows the max to the real length of the chosen month.
        day = addWheel(wheels, 1, 31);
        hour = addWheel(wheels, 0, 23);
        minute = addWheel(wheels, 0, 59);
        // GONE removes the two wheels from the layout, but their values are still set and read.
        if (type == Type.YEAR_MONTH_DAY) {
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
        }
        // February's length depends on the year, so a change on either the year or the month wheel
        // must recompute the day wheel's range.
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.RIGHT);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets a new Date built from the wheels at the moment of the tap.
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(getTime());
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(wheels);
        root.addView(buttons);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // setTime also runs updateDays, so the day range fits the starting month before the first
        // show.
        setTime(new Date());
    }

    private NumberPicker addWheel(LinearLayout wheels, int min, int max) {
        NumberPicker picker = new NumberPicker(wheels.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocks focus on the picker's inner text field, so a tap only spins the wheel and does
        // not open the keyboard for typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker);
        return picker;
    }

    /**
     * Sets the day wheel's max to the length of the chosen month, e.g. month 2 gives 29 in a leap
     * year and 28 otherwise. c.clear() drops the current time so only the set year, month and day
     * 1 count. NumberPicker lowers the current value when the new max falls below it, so day 31
     * becomes 30 on a move to a 30-day month.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Months go back to Calendar's 0-based form; seconds are fixed at 0 and clear() zeroes
     * milliseconds. The default time zone applies.
     */
    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), 0);
        return c.getTime();
    }

    /**
     * null means now. Setting a value in code does not fire the change listener, so updateDays is
     * called here, and it must run after month and before day, or e.g. day 31 could not be set
     * while the wheel still had a 30-day range.
     */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? new Date() : date);
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
    }

    /**
     * Whether a wheel runs on from its last value to its first.
     */
    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        minute.setWrapSelectorWheel(cyclic);
    }

    /**
     * Whether back or a tap outside closes the picker without a choice.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
