/*
 * Click listener that passes a click on the close control to onCloseClicked of the dialog view it
 * holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class CityDialogCloseListener
        implements View.OnClickListener {

    final CityNotAvailableView_ dialog;

    CityDialogCloseListener(CityNotAvailableView_ dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onCloseClicked();
    }
}
