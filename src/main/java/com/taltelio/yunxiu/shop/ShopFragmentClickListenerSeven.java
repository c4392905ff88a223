/*
 * Sends every click to the fragment's callShop method; the clicked view itself is not used.
 */
package com.taltelio.yunxiu.shop;

import android.view.View;

class ShopFragmentClickListenerSeven implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerSeven(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.callShop();
    }

}
