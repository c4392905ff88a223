/*
 * Two side-by-side NumberPickers for choosing a one-hour slot by server time. The left wheel, held
 * in hourPicker, lists upcoming days, and the right wheel, dayPicker, lists hour ranges for the
 * chosen day. initDays builds the shared days list, setupPickers fills both wheels from it,
 * onValueChange refills the right wheel whenever the left one moves, and getSelectStartTime maps
 * both wheel positions back to a slot's start time.
 */
package com.taltelio.yunxiu.test.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.renrevan.plib.util.DateUtils;
import com.renrevan.security.ServerClock;
import com.taltelio.yunxiu.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自定义TimePicker
 */
public class CustomTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    /**
     * Left wheel; despite its name, its values are indices into days.
     */
    NumberPicker hourPicker;
    /**
     * Right wheel; its values index the hour slots of the day currently selected on hourPicker.
     */
    NumberPicker dayPicker;
    /**
     * DaySlots in date order, rebuilt only when setupPickers runs, so the offered slots reflect
     * server time at that moment.
     */
    List<DaySlot> days;


    public CustomTimePicker(Context context) {
        super(context);
        setupPickers();
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPickers();
    }

    /**
     * Creates both wheels at equal weight, fills them from days and restyles their dividers; each
     * call adds two new child pickers.
     */
    public void setupPickers() {
        setOrientation(HORIZONTAL);
        setWeightSum(2F);
        hourPicker = new NumberPicker(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp1.weight = 1;
        addView(hourPicker, lp1);
        dayPicker = new NumberPicker(getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp2.weight = 1;
        addView(dayPicker, lp2);
        // days must exist before either wheel is filled, since both label arrays come from it.
        initDays();

        String[] displayValues = new String[days.size()];
        for (int i = 0; i < days.size(); i++) {
            displayValues[i] = days.get(i).getDateLabel();
        }
        hourPicker.setDisplayedValues(displayValues);
        hourPicker.setMinValue(0);
        // The range runs from 0 to count-1, e.g. 11 days give values 0 to 10.
        hourPicker.setMaxValue(displayValues.length - 1);
        hourPicker.setOnValueChangedListener(this);
        hourPicker.setValue(0);
        // Blocking descendant focus keeps the wheels' inner text fields from taking focus and
        // opening an editor.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        String[] hours = days.get(0).getHourLabels();
        // Labels are cleared before the range changes, so the new max is never applied against the
        // previous, possibly shorter label array; the new labels go in once min and max fit them.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMaxValue(hours.length - 1);
        dayPicker.setMinValue(0);
        dayPicker.setDisplayedValues(hours);
        dayPicker.setValue(0);

        // Wrapping is turned off so the last entry is not shown next to the first.
        hourPicker.setWrapSelectorWheel(false);
        dayPicker.setWrapSelectorWheel(false);
        //反射实现
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // Reflection writes NumberPicker's private mSelectionDivider and mSelectionDividerHeight
        // fields to restyle the highlight lines; the two flags let the loop stop once both are
        // set, whichever comes first.
        boolean selectionDividerHeightSetted = false;
        boolean selectionDividerSetted = false;
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(hourPicker, new ColorDrawable(getResources().getColor(R.color.grey_divider)));
                    pf.set(dayPicker, new ColorDrawable(getResources().getColor(R.color.grey_divider)));
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                    // On failure the flag stays false and the scan simply moves on to the next
                    // field.
                    continue;
                }
                selectionDividerSetted = true;
                if (selectionDividerHeightSetted) {
                    break;
                }
            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                try {
                    pf.setAccessible(true);
                    // The height goes in as a raw int 3 with no unit conversion.
                    pf.set(hourPicker, 3);
                    pf.set(dayPicker, 3);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                    continue;
                }
                selectionDividerHeightSetted = true;
                if (selectionDividerSetted) {
                    break;
                }
            }
        }
    }

    /**
     * Builds days from server time: 11 days starting now if it is before 17:00 today, otherwise 10
     * days starting tomorrow.
     */
    private void initDays() {
        int showTimeDayCount = 11;//默认显示11天
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(ServerClock.getInstance().getTimeMillis());
        // end is today at 17:00:00.000, the cutoff after which today offers no slots.
        end.set(Calendar.HOUR_OF_DAY, 17);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(ServerClock.getInstance().getTimeMillis());
        // At or after the cutoff, e.g. 18:30, start becomes tomorrow 18:30 and one fewer day is
        // listed; before it, start stays at the current time.
        if (!start.before(end)) {
            start.setTimeInMillis(ServerClock.getInstance().getTimeMillis());
            start.add(Calendar.DATE, 1);
            showTimeDayCount = 10;//如果当前时间已经在17点以后，第一天不显示，默认显示10天
        }
        days = new ArrayList<>();
        for (int i = 0; i < showTimeDayCount; i++) {
            // Each entry copies start plus i days, so all keep start's time of day and only the
            // first can fall on today.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(start.getTimeInMillis());
            day.add(Calendar.DATE, i);
            days.add(new DaySlot(day));
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Only left-wheel changes matter: the right wheel is refilled with the new day's ranges in
        // the same clear-then-resize order as setupPickers, then reset to its first slot.
        if (picker == hourPicker) {
            String[] hours = days.get(newVal).getHourLabels();
            dayPicker.setDisplayedValues(null);
            dayPicker.setMaxValue(hours.length - 1);
            dayPicker.setMinValue(0);
            dayPicker.setDisplayedValues(hours);
            dayPicker.setValue(0);
            dayPicker.setWrapSelectorWheel(false);
        }
    }

    /**
     * Day index comes from hourPicker and slot index from dayPicker; the result is that slot's
     * start in epoch milliseconds. For example, day 1, slot 2 gives 10:00 on the second listed
     * day.
     */
    public long getSelectStartTime() {
        int dayIndex = hourPicker.getValue();
        int hourIndex = dayPicker.getValue();
        return days.get(dayIndex).getHourSlot(hourIndex).getTimeInMillis();
    }


    /**
     * One selectable day plus the start times of its hourly slots, each on the hour.
     */
    public class DaySlot {
        Calendar day;
        List<Calendar> hours;

        /**
         * Slots are fixed once here from the server clock; for today at or after 17:00 the list
         * stays empty.
         */
        public DaySlot(Calendar day) {
            this.day = day;
            hours = new ArrayList<>();
            //如果是当天8点前,显示8点到17点
            //如果8点-17点,显示当前时间到17点
            //不是当天,显示8-17点
            if (DateUtils.isSameDay(day.getTimeInMillis(), ServerClock.getInstance().getTimeMillis())) {
                Calendar startTime = Calendar.getInstance();
                startTime.setTimeInMillis(ServerClock.getInstance().getTimeMillis());
                startTime.set(Calendar.HOUR_OF_DAY, 8);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                startTime.set(Calendar.MILLISECOND, 0);
                // When day is today it carries the current time, so this compares now against
                // 08:00.
                if (day.before(startTime)) {
                    for (int i = 8; i <= 17; i++) {
                        Calendar hour = Calendar.getInstance();
                        hour.setTimeInMillis(ServerClock.getInstance().getTimeMillis());
                        hour.set(Calendar.HOUR_OF_DAY, i);
                        hour.set(Calendar.MINUTE, 0);
                        hour.set(Calendar.SECOND, 0);
                        hour.set(Calendar.MILLISECOND, 0);
                        hours.add(hour);
                    }
                } else {
                    startTime.set(Calendar.HOUR_OF_DAY, 17);
                    if (day.before(startTime)) {
                        // Starts at the next full hour, e.g. at 10:20 the slots are 11 through 17,
                        // seven in all; at 16:45 only 17 remains.
                        for (int i = day.get(Calendar.HOUR_OF_DAY) + 1; i <= 17; i++) {
                            Calendar hour = Calendar.getInstance();
                            hour.setTimeInMillis(ServerClock.getInstance().getTimeMillis());
                            hour.set(Calendar.HOUR_OF_DAY, i);
                            hour.set(Calendar.MINUTE, 0);
                            hour.set(Calendar.SECOND, 0);
                            hour.set(Calendar.MILLISECOND, 0);
                            hours.add(hour);
                        }
                    }
                }

            } else {
                // Any other day gets ten slots, 8 through 17 inclusive, on that day's date.
                for (int i = 8; i <= 17; i++) {
                    Calendar hour = Calendar.getInstance();
                    hour.setTimeInMillis(day.getTimeInMillis());
                    hour.set(Calendar.HOUR_OF_DAY, i);
                    hour.set(Calendar.MINUTE, 0);
                    hour.set(Calendar.SECOND, 0);
                    hour.set(Calendar.MILLISECOND, 0);
                    hours.add(hour);
                }
            }
        }

        public Calendar getHourSlot(int i) {
            return hours.get(i);
        }

        public String getDateLabel() {
            // Label is DateUtils.getDayLabel's text, a space, then the date as yyyy-MM-dd.
            String prefix = DateUtils.getDayLabel(this.day.getTimeInMillis(), 0) + " ";
            return prefix + DateUtils.date2Str("yyyy-MM-dd", day.getTime());
        }

        /**
         * Each slot becomes a one-hour range, e.g. 17 gives 17:00-18:00; order is kept so a
         * label's index matches getHourSlot.
         */
        public String[] getHourLabels() {
            String[] labels = new String[hours.size()];
            for (int i = 0; i < hours.size(); i++) {
                Calendar calendar = hours.get(i);
                int h = calendar.get(Calendar.HOUR_OF_DAY);
                labels[i] = h + ":00-" + (h + 1) + ":00";
            }
            return labels;
        }
    }
}
