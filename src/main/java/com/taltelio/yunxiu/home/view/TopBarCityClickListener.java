/*
 * Click listener that passes a click on the city name to onCityClick of the top bar it holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class TopBarCityClickListener
        implements View.OnClickListener {

    final TopBarHome_ topBarView;

    TopBarCityClickListener(TopBarHome_ topBarView) {
        this.topBarView = topBarView;
    }

    @Override
    public void onClick(View view) {
        topBarView.onCityClick();
    }
}
