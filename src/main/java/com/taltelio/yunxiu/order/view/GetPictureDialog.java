/*
 * Shows the view from GetPictureView_.build as a dialog anchored to the bottom of its window,
 * sliding in with the SlideinBottom2Top animation.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

public class GetPictureDialog extends BaseDialog {
    public GetPictureDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        View v = GetPictureView_.build(context);
        // The width comes from the first entry of ScreenUtils.getScreenSize() and the height wraps
        // the content.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize()[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(v, lp);
    }
}
