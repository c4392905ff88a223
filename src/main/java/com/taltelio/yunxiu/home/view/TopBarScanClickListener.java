/*
 * Click listener that passes a click on the scan icon to onScanClick of the top bar it holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class TopBarScanClickListener
        implements View.OnClickListener {

    final TopBarHome_ topBarView;

    TopBarScanClickListener(TopBarHome_ topBarView) {
        this.topBarView = topBarView;
    }

    @Override
    public void onClick(View view) {
        topBarView.onScanClick();
    }
}
