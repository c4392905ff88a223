/*
 * Dialog anchored to the bottom of the window that slides in and shows a GetPictureView whose
 * width is the first value from ScreenUtils.getScreenSize() and whose height follows its content.
 */
package com.taltelio.yunxiu.servicedetail.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

public class GetPictureDialog extends BaseDialog {
    public GetPictureDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.gravity=Gravity.BOTTOM;
        // GetPictureView_ is the AndroidAnnotations-generated subclass; building through it
        // inflates the layout and wires the click handlers.
        GetPictureView view = GetPictureView_.build(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize()[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(view,params);
    }
}
