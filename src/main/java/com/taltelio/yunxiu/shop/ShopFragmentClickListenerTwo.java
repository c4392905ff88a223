/*
 * Sends every click to the fragment's onBackClick method; the clicked view itself is not used.
 */
package com.taltelio.yunxiu.shop;

import android.view.View;

class ShopFragmentClickListenerTwo implements View.OnClickListener {
    final ShopFragment_ fragment;

    ShopFragmentClickListenerTwo(ShopFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick();
    }

}
