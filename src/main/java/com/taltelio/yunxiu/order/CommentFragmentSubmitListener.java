/*
 * Passes a click on its view to showPickDialog of the OrderCommentFragment_ instance given at
 * construction.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class CommentFragmentSubmitListener implements View.OnClickListener {
    final OrderCommentFragment_ fragment;

    CommentFragmentSubmitListener(OrderCommentFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showPickDialog();
    }
}
