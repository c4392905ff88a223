/*
 * Opens the shop list with default_category set to the car's maintain id as a string. refreshView
 * installs it on the advice block only when a last maintenance mileage exists, and the car is read
 * at click time.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;

class ShopListClickListener implements View.OnClickListener{
    final CarStatusPagerItemView owner;

    ShopListClickListener(CarStatusPagerItemView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("default_category", String.valueOf(owner.carStatus.getMaintainId()));
        PageManager.getInstance().openPageWithArgs(ShopListFragment_.class, bundle);
    }
}
