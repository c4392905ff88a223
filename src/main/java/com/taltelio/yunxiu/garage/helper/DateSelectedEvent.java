/*
 * Carries the Calendar the user picked to event subscribers; the instance is stored and returned
 * as given.
 */
package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.PEvent;

import java.util.Calendar;

/**
 * 选择了日期后通知
 */
public class DateSelectedEvent extends PEvent {
    Calendar calendar;

    public DateSelectedEvent(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
