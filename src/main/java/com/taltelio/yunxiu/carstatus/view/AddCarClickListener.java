/*
 * Forwards a click to the pager card's openAddCar, which opens the car edit page for the card's
 * car.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class AddCarClickListener implements View.OnClickListener {
    final CarStatusPagerItemView_ owner;
    AddCarClickListener(CarStatusPagerItemView_ owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.openAddCar();
    }
}
