/*
 * Forwards a click on the claim phone line to callInsurance, which dials the insurance company's
 * number.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class CallInsuranceClickListener implements View.OnClickListener{
    final CarStatusPagerItemView_ owner;
    CallInsuranceClickListener(CarStatusPagerItemView_ owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.callInsurance();
    }
}
