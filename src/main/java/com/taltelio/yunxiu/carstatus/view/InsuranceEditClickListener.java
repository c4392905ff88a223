/*
 * Forwards a click on the insurance text to openCarEdit; it is installed only while the insurance
 * end date is missing.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class InsuranceEditClickListener implements View.OnClickListener{
    final CarStatusPagerItemView owner;

    InsuranceEditClickListener(CarStatusPagerItemView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openCarEdit();
    }

}
