/*
 * Forwards a tap to openMap on a PreorderDetailFragment_, which opens the shop map only when both
 * coordinates are present.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

class OpenMapClickListener implements View.OnClickListener {

    final PreorderDetailFragment_ fragment;

    OpenMapClickListener(PreorderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMap();
    }
}
