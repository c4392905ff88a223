/*
 * Gives the current time, based on a server timestamp when one has been set. When it has, the time
 * is counted forward with the monotonic elapsed-since-boot clock rather than the device wall
 * clock.
 */
package com.renrevan.security;

import android.os.SystemClock;

import java.util.Calendar;

/**
 * 服务器时钟
 * 如果服务器给当前时间戳，那么用服务器时间
 */
public class ServerClock {
    private static ServerClock instance;
    long serverTimeMillis = 0;//服务器时间戳
    long localBaseMillis = 0;//设置服务器时间时的开机时长

    private ServerClock() {
    }

    /**
     * The instance is created lazily on the first call.
     */
    public static ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeMillis());
        return calendar;
    }

    /**
     * 设置服务器端当前时间戳
     */
    public void setServerTime(long serverTimeMillis) {
        this.serverTimeMillis = serverTimeMillis;
        this.localBaseMillis = SystemClock.elapsedRealtime();
    }

    /**
     * 获取时间戳，优先使用服务器的
     */
    public long getTimeMillis() {
        // Zero means no server time has been set yet.
        if (serverTimeMillis == 0) {
            return System.currentTimeMillis();
        } else {
            // Server 1000000 set at elapsed 5000; at elapsed 8000 this returns 1003000.
            return serverTimeMillis + SystemClock.elapsedRealtime() - localBaseMillis;
        }
    }
}
