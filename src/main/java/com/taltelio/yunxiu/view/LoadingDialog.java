/*
 * Keeps one shared, non-cancelable loading dialog in a static field. showLoading creates it on
 * first use and shows it, and dismissLoading hides it but keeps it for reuse. destroyLoading hides
 * it and drops it, so the next showLoading builds a fresh one from the context it is given.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

public class LoadingDialog extends BaseDialog {
    public static LoadingDialog instance;

    public LoadingDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        int dialogSize = context.getResources().getDimensionPixelSize(R.dimen.loading_size);
        // The content is a square that is loading_size pixels on each side.
        addContentView(view, new RelativeLayout.LayoutParams(dialogSize, dialogSize));
        setCancelable(false);
    }


    public static void showLoading(Context context) {
        if (null == instance) {
            instance = new LoadingDialog(context);
        }
        // Any exception from show is printed rather than passed to the caller.
        try {
            instance.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissLoading() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }

    public static void destroyLoading() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }
}
