/*
 * Forwards any click on the attached view to ViolationCarListFragment_.onAddCarClicked, whichever
 * view fired it.
 */
package com.taltelio.yunxiu.violation;

import android.view.View;

class CarListClickListener implements View.OnClickListener {

    final ViolationCarListFragment_ carListFragment;

    CarListClickListener(ViolationCarListFragment_ carListFragment) {
        this.carListFragment = carListFragment;
    }

    @Override
    public void onClick(View v) {
        carListFragment.onAddCarClicked();
    }
}
