/*
 * Draws an activity's whole window view tree into a new ARGB_8888 bitmap of the same size, showing
 * its current state.
 */
package com.renrevan.plib.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏工具类
 */
public class ScreenShotUtil {

    /**
     * 把activity当前窗口内容画成一张图
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view. Before layout the width or height is 0, and
        // createBitmap throws IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
