/*
 * Click handler for the add-picture tile that ImageUploadTask appends to the picture row; a tap
 * opens the fragment's pick dialog.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {
    final ImageUploadTask outer;

    AddImageClickListener(ImageUploadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.fragment.showPickDialog();
    }
}
