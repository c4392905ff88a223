/*
 * Click handler for a car row's edit area; it forwards to the row's openEditPage, which opens the
 * car edit page.
 */
package com.taltelio.yunxiu.garage.view;

import android.view.View;

class CarItemEditListener implements View.OnClickListener {
    final CarItemView_ carItemView;

    CarItemEditListener(CarItemView_ carItemView) {
        this.carItemView = carItemView;
    }

    @Override
    public void onClick(View v) {
        carItemView.openEditPage();
    }
}
