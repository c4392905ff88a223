/*
 * Forwards a click on the row's top area to onShopClicked, which opens that entry's shop page.
 */
package com.taltelio.yunxiu.preorder.view;

import android.view.View;

class PreorderItemShopClickListener implements View.OnClickListener {
    final PreorderItemViewBuilder itemView;

    PreorderItemShopClickListener(PreorderItemViewBuilder itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.onShopClicked();
    }
}
