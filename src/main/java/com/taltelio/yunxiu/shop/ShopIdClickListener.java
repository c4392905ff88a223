package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * The shop id is fixed at construction, and every click submits a preorder for that id.
 */
class ShopIdClickListener implements View.OnClickListener {
    final ShopFragment fragment;
    final long shopId;

    ShopIdClickListener(ShopFragment fragment, long shopId) {
        super();
        this.fragment = fragment;
        this.shopId = shopId;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPreorder(shopId);
    }
}
