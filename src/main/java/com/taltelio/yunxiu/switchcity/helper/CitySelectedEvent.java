package com.taltelio.yunxiu.switchcity.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.OpenCityList;

/**
 * Event carrying a city; getCity returns whatever was passed in.
 */
public class CitySelectedEvent extends PEvent {
    OpenCityList.City city;
    public CitySelectedEvent(OpenCityList.City city) {
        this.city = city;
    }

    public OpenCityList.City getCity() {
        return city;
    }
}
