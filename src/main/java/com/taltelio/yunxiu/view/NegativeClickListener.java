/*
 * The dialog is dismissed only after the listener returns, so the listener still runs with the
 * dialog showing; a null listener just closes it.
 */
package com.taltelio.yunxiu.view;

import android.view.View;

/**
 * Runs the caller's listener, if any, then closes the dialog.
 */
class NegativeClickListener implements View.OnClickListener {
    final TwoButtonDialog dialog;
    final View.OnClickListener listener;

    NegativeClickListener(TwoButtonDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
