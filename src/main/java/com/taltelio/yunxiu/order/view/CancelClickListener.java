/*
 * Click listener that forwards a tap to its owner's onCancelClick, which posts the dialog-close
 * event.
 */
package com.taltelio.yunxiu.order.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GetPictureViewImpl owner;

    CancelClickListener(GetPictureViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onCancelClick();
    }
}
