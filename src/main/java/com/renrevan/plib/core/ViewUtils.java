/*
 * Sets a view's background resource without losing the padding the view already has.
 */
package com.renrevan.plib.core;

import android.view.View;

/**
 * View工具
 */
public class ViewUtils {
    /**
     * 设置背景资源，保留原有padding
     */
    public static void setBackground(View view, int resId) {
        // The padding is read before the change because setBackgroundResource can replace it with
        // the new drawable's own padding.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }
}
