package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Every click calls onCustomerCommentClick, and the clicked view is ignored.
 */
class ShopFragmentClickListenerSix implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerSix(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCustomerCommentClick();
    }

}
