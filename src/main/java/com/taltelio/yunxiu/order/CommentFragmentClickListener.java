/*
 * Opens the photo pick dialog of the OrderCommentFragment it was built with when its view is
 * clicked.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class CommentFragmentClickListener implements View.OnClickListener {
    final OrderCommentFragment fragment;

    CommentFragmentClickListener(OrderCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showPickDialog();
    }
}
