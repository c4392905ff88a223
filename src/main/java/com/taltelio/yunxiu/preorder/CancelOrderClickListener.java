/*
 * Forwards a tap to openCancelPage on a PreorderDetailFragment_ instance, opening the cancel form
 * for the preorder shown there.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final PreorderDetailFragment_ fragment;

    CancelOrderClickListener(PreorderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCancelPage();
    }
}
