/*
 * Forwards a click to the detail fragment's onPrimaryButtonClick, so the fragment alone decides
 * what that button does.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

class PreorderDetailFirstClickListener implements View.OnClickListener {
    final PreorderDetailFragment_ fragment;

    PreorderDetailFirstClickListener(PreorderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPrimaryButtonClick();
    }
}
