/*
 * Click handler for a car row's delete area; it forwards to the row's showDeleteDialog, which asks
 * for confirmation first.
 */
package com.taltelio.yunxiu.garage.view;

import android.view.View;

class CarItemDeleteListener implements View.OnClickListener {
    final CarItemView_ carItemView;

    CarItemDeleteListener(CarItemView_ carItemView) {
        this.carItemView = carItemView;
    }

    @Override
    public void onClick(View v) {
        carItemView.showDeleteDialog();

    }
}
