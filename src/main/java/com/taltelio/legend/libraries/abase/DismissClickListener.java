/*
 * Finishes the update dialog activity on any dialog button click, whatever the which value is.
 */
package com.taltelio.legend.libraries.abase;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogActivity activity;

    DismissClickListener(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
