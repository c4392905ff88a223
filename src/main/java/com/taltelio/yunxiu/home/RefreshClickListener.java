/*
 * Click handler that opens the shop list page by calling openShopList on the fragment it holds.
 */
package com.taltelio.yunxiu.home;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
   final HomeFragment_ fragment;

    RefreshClickListener(HomeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openShopList();
    }
}
