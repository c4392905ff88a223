/*
 * Forwards a click on the last maintenance cell to openCarEdit; refreshView installs it on every
 * redraw.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class CardEditClickListener implements View.OnClickListener{
    final CarStatusPagerItemView owner;
    CardEditClickListener(CarStatusPagerItemView owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.openCarEdit();
    }
}
