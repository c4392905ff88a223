package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * The start time is fixed at construction, and every click submits a preorder for that time.
 */
class ShopIdClickListener implements View.OnClickListener {
    final ShopFragment fragment;
    final long startTime;

    ShopIdClickListener(ShopFragment fragment, long startTime) {
        super();
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPreorder(startTime);
    }
}
