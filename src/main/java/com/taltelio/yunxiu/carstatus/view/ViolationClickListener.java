/*
 * Forwards a click on the violation cell to openViolation, which picks either the detail page or
 * the info edit page.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class ViolationClickListener implements View.OnClickListener{
    final CarStatusPagerItemView_ owner;
    ViolationClickListener(CarStatusPagerItemView_ owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.openViolation();
    }
}
