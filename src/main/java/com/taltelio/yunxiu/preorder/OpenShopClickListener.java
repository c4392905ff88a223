/*
 * Forwards a tap to openShop on a PreorderDetailFragment_, opening the shop page for the loaded
 * preorder.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

class OpenShopClickListener implements View.OnClickListener {
    final PreorderDetailFragment_ fragment;

    OpenShopClickListener(PreorderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openShop();
    }
}
