package com.taltelio.yunxiu.switchcity.view;

import android.view.View;

/**
 * Forwards clicks on the city name to onItemClick.
 */
class ItemClickListener implements View.OnClickListener {
    final OpenCitysItemView_ view;

    ItemClickListener(OpenCitysItemView_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onItemClick();
    }
}
