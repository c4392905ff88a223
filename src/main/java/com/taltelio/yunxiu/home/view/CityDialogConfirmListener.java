/*
 * Click listener that passes a click on the confirm control to onConfirmClicked of the dialog view
 * it holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class CityDialogConfirmListener
        implements View.OnClickListener {

    final CityNotAvailableView_ dialog;

    CityDialogConfirmListener(CityNotAvailableView_ dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirmClicked();
    }
}
