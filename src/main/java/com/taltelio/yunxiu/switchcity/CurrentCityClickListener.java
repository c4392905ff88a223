/*
 * Click listener for the located-city header. It feeds the fragment's currentCity into onEvent, so
 * that city is handled like a tap on any other city.
 */
package com.taltelio.yunxiu.switchcity;

import android.view.View;

import com.taltelio.yunxiu.switchcity.helper.CityClickEvent;

class CurrentCityClickListener implements View.OnClickListener {
    final SwitchCityFragment2 fragment;

    CurrentCityClickListener(SwitchCityFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onEvent(new CityClickEvent(fragment.currentCity));
    }
}
