/*
 * Hosts a content view built in the constructor and closes itself when a CloseDialogEvent reaches
 * onEvent. show registers the dialog with the application object and dismiss unregisters it, so it
 * is registered only between those two calls.
 */
package com.taltelio.yunxiu.map;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.map.view.UnavaliableDialogView;
import com.taltelio.yunxiu.map.view.UnavaliableDialogView_;

public class UnavaliableDialog extends BaseDialog {
    public static final String BUNDLEKEY_PROMOTIONURL = "h5";
    UnavaliableDialogView contentView;
    String h5;

    public UnavaliableDialog(Context context) {
        super(context);
        contentView = UnavaliableDialogView_.build(context);
        // The content view is sized to wrap its content instead of filling the dialog window.
        addContentView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        // Registration comes after super.show(), and the matching unregister is in dismiss, so a
        // dialog that was never shown is not registered.
        SApplication.getInstance().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SApplication.getInstance().unregister(this);
    }

    public void onEvent(UnavaliableDialogView.CloseDialogEvent event) {
        // Dismissing also unregisters, so a later CloseDialogEvent no longer reaches this dialog.
        dismiss();
    }

    @Override
    public void onRestoreState(Bundle args) {
        super.onRestoreState(args);
    }
}
