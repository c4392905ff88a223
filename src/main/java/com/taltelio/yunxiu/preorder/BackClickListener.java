/*
 * Forwards a tap to the detail fragment's onBackPressed, so the top bar back button shares its
 * navigation rules.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PreorderDetailFragment fragment;

    BackClickListener(PreorderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
