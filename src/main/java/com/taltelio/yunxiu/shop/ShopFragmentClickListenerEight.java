package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Every click calls showShopInMap, and the clicked view is ignored.
 */
class ShopFragmentClickListenerEight implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerEight(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showShopInMap();
    }

}
