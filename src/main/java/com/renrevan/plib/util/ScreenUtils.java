/*
 * Gives the screen size in pixels, cached from the first read, and the status bar height from the
 * platform dimension resource. It also reads the device's ANDROID_ID and shows or hides the soft
 * keyboard for a view.
 */
package com.renrevan.plib.util;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renrevan.plib.core.PApplication;

/**
 * 屏幕、软键盘与设备工具类
 */
public class ScreenUtils {
    /**
     * Filled only by init(), so it keeps the size from that moment and a later rotation does not
     * update it.
     */
    private static int[] screenSize;

    /**
     * 读取屏幕宽高，应用启动时调用一次
     */
    public static void init() {
        DisplayMetrics metrics = PApplication.getInstance().getResources().getDisplayMetrics();
        screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 屏幕宽高（像素），[0]为宽，[1]为高
     */
    public static int[] getScreenSize() {
        if (screenSize == null) {
            init();
        }
        // A copy is returned so callers cannot change the cached values.
        return new int[]{screenSize[0], screenSize[1]};
    }

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's "status_bar_height" dimension by name. An id of 0 means it was
        // not found, which gives 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the view, so the view must be attached to a window for the
        // keyboard to be hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
