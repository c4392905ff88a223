/*
 * Forwards every click on the attached view to preOrder of the ShopServiceItemView_ given at
 * construction.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.View;

/**
 * ShopServiceItemView点击事件
 */
class ShopServiceItemViewClickListener implements View.OnClickListener {
    final ShopServiceItemView_ itemView;

    ShopServiceItemViewClickListener(ShopServiceItemView_ view) {
        itemView = view;
    }

    @Override
    public void onClick(View view) {
        itemView.preOrder();
    }
}
