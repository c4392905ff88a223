/*
 * Forwards a click on the order count cell to openOrderList, which opens the order list page.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class OrderListClickListener implements View.OnClickListener{
    final CarStatusPagerItemView_ owner;
    OrderListClickListener(CarStatusPagerItemView_ owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.openOrderList();
    }
}
