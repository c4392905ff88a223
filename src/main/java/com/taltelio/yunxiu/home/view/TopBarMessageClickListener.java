/*
 * Click listener that passes a click on the message icon to onMessageClick of the top bar it
 * holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class TopBarMessageClickListener
        implements View.OnClickListener {

    final TopBarHome_ topBarView;

    TopBarMessageClickListener(TopBarHome_ topBarView) {
        this.topBarView = topBarView;
    }

    @Override
    public void onClick(View view) {
        topBarView.onMessageClick();
    }
}
