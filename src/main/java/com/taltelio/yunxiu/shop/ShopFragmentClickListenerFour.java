package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Every click calls showAllComments, and the clicked view is ignored.
 */
class ShopFragmentClickListenerFour implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerFour(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showAllComments();
    }

}
