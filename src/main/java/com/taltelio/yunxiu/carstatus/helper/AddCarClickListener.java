/*
 * Click handler for the add-car image on the pager's trailing page. Each click opens the add-car
 * page through PageManager, with no arguments.
 */
package com.taltelio.yunxiu.carstatus.helper;

import android.view.View;

import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;

class AddCarClickListener implements View.OnClickListener {

    final CarStatusPagerAdapter adapter;

    AddCarClickListener(CarStatusPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PageManager.getInstance().openPage(AddCarFragment_.class);
    }
}
