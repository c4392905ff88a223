/*
 * Formats and parses dates with the Chinese locale and compares timestamps by calendar day. It
 * also builds Chinese weekday labels. isToday compares against the time from ServerClock rather
 * than the device time.
 */
package com.renrevan.plib.util;

import com.renrevan.security.ServerClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 按格式把日期转成字符串，如 date2Str("MM-dd HH:mm", date)
     */
    public static String date2Str(String pattern, Date date) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe and so
        // is not shared here.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析日期，解析失败返回null
     */
    public static Date parseDate(String pattern, String dateStr) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 两个时间戳是否在同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Calendar.getInstance uses the device's default time zone, so whether two timestamps fall
        // on the same day depends on that zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 是否是今天，今天以服务器时钟为准
     */
    public static boolean isToday(long time) {
        return isSameDay(time, ServerClock.getInstance().getTimeMillis());
    }

    /**
     * 星期几的标签，style为0时如"周一"，否则如"星期一"
     */
    public static String getDayLabel(long time, int style) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array. Monday gives 2, which is index 1, "一", and the label "周一" or "星期一".
        String day = WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        return (style == 0 ? "周" : "星期") + day;
    }
}
