/*
 * Passes a click on its view to onSubmitClick of the OrderCommentFragment_ instance given at
 * construction.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class CommentFragmentPickListener implements View.OnClickListener {
    final OrderCommentFragment_ fragment;

    CommentFragmentPickListener(OrderCommentFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onSubmitClick();
    }
}
