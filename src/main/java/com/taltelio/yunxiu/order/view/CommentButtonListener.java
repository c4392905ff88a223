/*
 * Forwards each click to owner.openComment, which opens the comment page for the owner's current
 * order; it keeps only its owner.
 */
package com.taltelio.yunxiu.order.view;

import android.view.View;

class CommentButtonListener implements android.view.View.OnClickListener {
    final OrderItemViewImpl owner;

    CommentButtonListener(OrderItemViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openComment();
    }
}
