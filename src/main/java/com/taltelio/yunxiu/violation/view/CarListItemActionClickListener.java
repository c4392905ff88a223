/*
 * Click handler that ignores which view was clicked and asks its ViolationCarListItemView_ to
 * confirm deletion through confirmDelete.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

class CarListItemActionClickListener implements View.OnClickListener {
    final ViolationCarListItemView_ carListItemView;

    CarListItemActionClickListener(ViolationCarListItemView_ carListItemView) {
        this.carListItemView = carListItemView;
    }

    @Override
    public void onClick(View v) {
        carListItemView.confirmDelete();
    }
}
