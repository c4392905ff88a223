/*
 * Click handler for the city-changed dialog's positive button; it switches the home page to the
 * located city.
 */
package com.taltelio.yunxiu.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    RetryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // cityId and cityName are read from the fragment at click time.
        fragment.changeCity(fragment.cityId, fragment.cityName);

    }
}
