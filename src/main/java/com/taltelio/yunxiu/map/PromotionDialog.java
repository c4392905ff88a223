/*
 * Shows a promotion web page in a dialog around PromotionDialogView. The URL arrives in the launch
 * bundle under "h5", the key MapFragment uses, and is passed to the view in onRestoreState.
 * Between show and dismiss the dialog is registered for events, so a CloseDialogEvent from the
 * view closes it.
 */
package com.taltelio.yunxiu.map;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.map.view.PromotionDialogView;
import com.taltelio.yunxiu.map.view.PromotionDialogView_;

public class PromotionDialog extends BaseDialog {

    PromotionDialogView contentView;

    String h5;

    public static final String BUNDLEKEY_PROMOTIONURL = "h5";

    public PromotionDialog(Context context) {
        super(context);
        contentView = PromotionDialogView_.build(context);
        addContentView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        // Registering only while visible, and unregistering in dismiss, keeps closed dialogs from
        // reacting to later close events.
        SApplication.getInstance().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SApplication.getInstance().unregister(this);
    }

    public void onEvent(PromotionDialogView.CloseDialogEvent event){
        dismiss();
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        h5=bundle.getString(BUNDLEKEY_PROMOTIONURL);
        contentView.setUrl(h5);
    }
}
