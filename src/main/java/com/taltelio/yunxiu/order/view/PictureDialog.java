package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

/**
 * Shown at the bottom of the window and slides up from there. The picture view is added as content
 * at the width from ScreenUtils.getScreenSize()[0].
 */
public class PictureDialog extends BaseDialog {
    public PictureDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        WindowManager.LayoutParams wl=getWindow().getAttributes();
        wl.gravity= Gravity.BOTTOM;
        GetPictureView getPictureView=GetPictureViewImpl.create(context);
        // The width comes from ScreenUtils.getScreenSize()[0], not from the window, and the height
        // wraps the buttons.
        addContentView(getPictureView,new RelativeLayout.LayoutParams(com.renrevan.plib.util.ScreenUtils.getScreenSize()[0], ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
