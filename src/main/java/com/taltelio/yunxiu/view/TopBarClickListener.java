/*
 * Sends clicks on the attached view to the top bar's onBackClick.
 */
package com.taltelio.yunxiu.view;

import android.view.View;

class TopBarClickListener implements View.OnClickListener {
    final TopBarSecondNoRight_ topBar;

    TopBarClickListener(TopBarSecondNoRight_ topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        topBar.onBackClick();
    }
}
