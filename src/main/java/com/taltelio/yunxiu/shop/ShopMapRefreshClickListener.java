/*
 * Sends every click to the map fragment's onBackClick method, ignoring which view was clicked.
 */
package com.taltelio.yunxiu.shop;

import android.view.View;

class ShopMapRefreshClickListener implements View.OnClickListener {
    final ShopInMapFragment_ fragment;

    ShopMapRefreshClickListener(ShopInMapFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick();
    }
}
