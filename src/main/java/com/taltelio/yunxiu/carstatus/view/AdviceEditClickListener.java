/*
 * Forwards a click on the advice area to openCarEdit; refreshView installs it only while no last
 * maintenance mileage exists.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class AdviceEditClickListener implements View.OnClickListener{
    final CarStatusPagerItemView owner;
    AdviceEditClickListener(CarStatusPagerItemView owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.openCarEdit();
    }
}
