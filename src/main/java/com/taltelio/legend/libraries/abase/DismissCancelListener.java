/*
 * Finishes the update dialog activity when its dialog is cancelled, for example by the back key or
 * an outside touch.
 */
package com.taltelio.legend.libraries.abase;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialogActivity activity;

    DismissCancelListener(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
