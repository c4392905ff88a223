/*
 * Click handler bound to one city for the rows built by CityListAdapter. Each click posts a
 * CityClickEvent carrying that city through the application's event posting.
 */
package com.taltelio.yunxiu.switchcity.helper;

import android.view.View;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.OpenCityList;

class CityItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final OpenCityList.City city;

    CityItemClickListener(CityListAdapter adapter, OpenCityList.City city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        SApplication.getInstance().postEvent(new CityClickEvent(city));
    }
}
