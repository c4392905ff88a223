/*
 * Forwards every click to openServicePackage, which opens the service package URL in a web page.
 */
package com.taltelio.yunxiu.carstatus;

import android.view.View;

class WebClickListener implements View.OnClickListener {

    final CarStatusFragment_ fragment;

    WebClickListener(CarStatusFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openServicePackage();
    }
}
