/*
 * Touch listener that consumes every touch on its view by returning true, without acting on the
 * event.
 */
package com.taltelio.yunxiu.switchcity;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener {
    final SwitchCityFragment2 fragment;

    EmptyTouchListener(SwitchCityFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //空实现,处理事件
        return true;
    }
}
