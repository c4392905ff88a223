package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Every click calls onTopbarBackClick, and the clicked view is ignored.
 */
class ShopFragmentClickListenerOne implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerOne(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onTopbarBackClick();
    }

}
