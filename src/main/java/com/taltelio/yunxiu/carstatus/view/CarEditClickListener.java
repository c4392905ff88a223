/*
 * Forwards a click on the card's edit image to openCarEdit, which opens the edit page for this
 * car.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class CarEditClickListener implements View.OnClickListener{
    final CarStatusPagerItemView_ owner;
    CarEditClickListener(CarStatusPagerItemView_ owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.openCarEdit();
    }
}
