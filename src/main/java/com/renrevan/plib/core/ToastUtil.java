/*
 * Shows short toasts through the application context and keeps the last one in a static field, so
 * each new message replaces the one on screen.
 */
package com.renrevan.plib.core;

import android.widget.Toast;

/**
 * 全局Toast，新消息替换正在显示的消息
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(String text) {
        // Cancelling the previous toast stops messages from queuing up one after another.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(PApplication.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int resId) {
        show(PApplication.getContext().getString(resId));
    }
}
