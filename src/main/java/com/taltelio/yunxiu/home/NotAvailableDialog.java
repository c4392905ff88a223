/*
 * Dialog that HomeFragment launches when the located city has no service. It wraps a
 * CityNotAvailableView in a fixed size.
 */
package com.taltelio.yunxiu.home;

import android.content.Context;
import android.view.ViewGroup;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.home.view.CityNotAvailableView;
import com.taltelio.yunxiu.home.view.CityNotAvailableView_;

/**
 * 云修未开通提醒
 */
public class NotAvailableDialog extends BaseDialog{
    CityNotAvailableView contentView;

    public NotAvailableDialog(Context context) {
        super(context);
        contentView = CityNotAvailableView_.create(context);
        int width = context.getResources().getDimensionPixelSize(R.dimen.home_not_avaliable_dialog_width);
        int height =  context.getResources().getDimensionPixelSize(R.dimen.home_not_avaliable_dialog_height);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
        // Width and height come from two dimension resources converted to pixels, so the content
        // has a fixed size rather than wrapping its content.
        addContentView(contentView, layoutParams);
    }
}
