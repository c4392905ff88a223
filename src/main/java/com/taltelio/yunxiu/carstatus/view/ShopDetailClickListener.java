/*
 * Forwards a click on the recommended shop block to openShopDetail, which ignores it when no shop
 * is named.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class ShopDetailClickListener implements View.OnClickListener{
    final CarStatusPagerItemView_ owner;
    ShopDetailClickListener(CarStatusPagerItemView_ owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.openShopDetail();
    }
}
