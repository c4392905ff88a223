/*
 * Base dialog that uses the DefaultDialog style unless it is given a theme. While shown, it is
 * registered with the application's event bus, so a posted DialogCloseEvent dismisses it. show
 * registers it, and dismiss unregisters it, but only while a MainActivity instance exists.
 */
package com.taltelio.yunxiu.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;

/**
 * 自定义Dialog基类
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.DefaultDialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Empty hook that subclasses may override to restore their state from a saved Bundle.
     */
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void show() {
        super.show();
        SApplication.getInstance().register(this);
    }

    @Override
    public void dismiss() {
        //仅在MainActivity存在时关闭并注销事件
        if (MainActivity.getInstance() != null) {
            // When MainActivity.getInstance() is null, neither dismissing nor unregistering
            // happens, so the dialog stays shown and registered.
            super.dismiss();
            SApplication.getInstance().unregister(this);
        }
    }

    /**
     * Reached through the bus registration made in show, so posting a DialogCloseEvent closes each
     * shown dialog of this base type.
     */
    public void onEvent(DialogCloseEvent e) {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
