/*
 * Carries the tapped city. CityItemClickListener and OpenCitysItemView.onItemClick post it through
 * SApplication.postEvent.
 */
package com.taltelio.yunxiu.switchcity.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.OpenCityList;

public class CityClickEvent extends PEvent {
    OpenCityList.City city;
    public CityClickEvent(OpenCityList.City city) {
        this.city = city;
    }

    public OpenCityList.City getCity() {
        return city;
    }
}
