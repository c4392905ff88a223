/*
 * Click listener that forwards every click to checkUpdate on the held fragment.
 */
package com.taltelio.yunxiu.about;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final AboutFragment_ fragment;

    UpdateClickListener(AboutFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkUpdate();
    }
}
