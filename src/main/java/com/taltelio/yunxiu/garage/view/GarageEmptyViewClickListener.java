/*
 * Click listener that forwards every click to its owner's onAddCarClick, which opens the add car
 * page.
 */
package com.taltelio.yunxiu.garage.view;

import android.view.View;

class GarageEmptyViewClickListener implements View.OnClickListener {
    final GarageEmptyView_ owner;

    GarageEmptyViewClickListener(GarageEmptyView_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onAddCarClick();
    }
}
