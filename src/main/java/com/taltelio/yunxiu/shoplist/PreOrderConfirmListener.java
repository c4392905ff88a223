/*
 * Click listener that keeps a chosen booking time, so that confirming the same-day warning dialog
 * submits the preorder with that time.
 */
package com.taltelio.yunxiu.shoplist;

import android.view.View;

class PreOrderConfirmListener implements View.OnClickListener {
    final ShopListFragment fragment;
    final long time;

    PreOrderConfirmListener(ShopListFragment fragment, long time) {
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void onClick(View v) {
        //用户确认，提交请求
        fragment.submitPreOrder(time);
    }
}
