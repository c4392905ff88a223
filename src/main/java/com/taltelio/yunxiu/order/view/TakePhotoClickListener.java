/*
 * Click listener that forwards a tap to its owner's onTakePhotoClick, which posts the take-photo
 * event through the application.
 */
package com.taltelio.yunxiu.order.view;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final GetPictureViewImpl owner;

    TakePhotoClickListener(GetPictureViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onTakePhotoClick();
    }
}
