package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Every click calls showMemberCard, and the clicked view is ignored.
 */
class ShopFragmentClickListenerFive implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerFive(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showMemberCard();
    }

}
