/*
 * Writes tagged messages to the Android log. Verbose, debug and info messages go out only while
 * the static debugMode switch is on, and error messages go out always. A tag may be any object.
 */
package com.renrevan.plib.core;

import android.util.Log;

/**
 * 日志工具，tag可以是对象（取其类名）或字符串
 */
public class Logger {
    /**
     * Public and mutable, so any caller can silence the three lower log levels for the whole
     * process. It starts as true.
     */
    public static boolean debugMode = true;

    /**
     * A String tag is used as it is, and any other object gives its class's simple name. A null
     * tag gives the literal "null", so no logging call fails on a null tag.
     */
    private static String tag(Object tag) {
        if (tag == null) {
            return "null";
        }
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void verbose(Object tag, Object msg) {
        if (debugMode) {
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void debug(Object tag, Object msg) {
        if (debugMode) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void info(Object tag, Object msg) {
        if (debugMode) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    /**
     * Not gated by debugMode.
     */
    public static void error(Object tag, Object msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }
}
