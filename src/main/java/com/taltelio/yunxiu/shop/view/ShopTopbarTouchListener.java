/*
 * Consumes every touch on the attached view by returning true, so the view reports each touch
 * event as handled.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.MotionEvent;
import android.view.View;

class ShopTopbarTouchListener implements View.OnTouchListener {
    final ShopTopbar topbar;

    ShopTopbarTouchListener(ShopTopbar shopTopbar) {
        topbar=shopTopbar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
