/*
 * Forwards a click to the detail fragment's onSecondaryButtonClick, so the fragment alone decides
 * what that button does.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

class PreorderDetailSecondClickListener implements View.OnClickListener {
    final PreorderDetailFragment_ fragment;

    PreorderDetailSecondClickListener(PreorderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSecondaryButtonClick();
    }
}
