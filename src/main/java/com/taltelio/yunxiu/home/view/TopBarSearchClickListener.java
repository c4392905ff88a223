/*
 * Click listener that passes a click on the search bar to onSearchClick of the top bar it holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class TopBarSearchClickListener
        implements View.OnClickListener {

    final TopBarHome_ topBarView;

    TopBarSearchClickListener(TopBarHome_ topBarView) {
        this.topBarView = topBarView;
    }

    @Override
    public void onClick(View view) {
        topBarView.onSearchClick();
    }
}
