/*
 * Click listener that forwards a tap to its owner's onAlbumClick, which posts the album-selection
 * event.
 */
package com.taltelio.yunxiu.order.view;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final GetPictureViewImpl owner;

    AlbumClickListener(GetPictureViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onAlbumClick();
    }
}
