/*
 * Sends a click on the viewer's back button to the fragment's onBackPressed, which also hands back
 * the deleted images.
 */
package com.taltelio.yunxiu.picviewer;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PicViewerFragment fragment;

    BackClickListener(PicViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackPressed();
    }
}
