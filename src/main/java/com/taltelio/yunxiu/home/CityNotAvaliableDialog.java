/*
 * Shows the "city not available" notice as a dialog. Its content view is sized from fixed
 * dimension resources.
 */
package com.taltelio.yunxiu.home;

import android.content.Context;
import android.view.ViewGroup;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.home.view.CityNotAvaliableDialogView;
import com.taltelio.yunxiu.home.view.CityNotAvaliableDialogView_;

public class CityNotAvaliableDialog extends BaseDialog {
    CityNotAvaliableDialogView contentView;
    public CityNotAvaliableDialog(Context context) {
        super(context);

        // The generated builder inflates the layout and injects the views. The content is then
        // added with an explicit width and height, not wrap_content.
        contentView = CityNotAvaliableDialogView_.build(context);
        int width = context.getResources().getDimensionPixelSize(R.dimen.home_not_avaliable_dialog_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.home_not_avaliable_dialog_height);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,height);
        addContentView(contentView,params);
    }
}
