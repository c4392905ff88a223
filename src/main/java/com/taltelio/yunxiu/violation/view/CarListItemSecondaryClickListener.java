/*
 * Click handler that ignores which view was clicked and calls openEdit on the
 * ViolationCarListItemView_ it was built with.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

class CarListItemSecondaryClickListener implements View.OnClickListener {
    final ViolationCarListItemView_ carListItemView;

    CarListItemSecondaryClickListener(ViolationCarListItemView_ carListItemView) {
        this.carListItemView = carListItemView;
    }

    @Override
    public void onClick(View v) {
        carListItemView.openEdit();
    }
}
