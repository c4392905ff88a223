package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Every click calls onCategoryCommentClick, and the clicked view is ignored.
 */
class ShopFragmentClickListenerThree implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerThree(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCategoryCommentClick();
    }

}
