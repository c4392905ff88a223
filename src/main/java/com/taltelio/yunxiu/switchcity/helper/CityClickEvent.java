package com.taltelio.yunxiu.switchcity.helper;

import com.renrevan.plib.core.BaseEvent;
import com.taltelio.yunxiu.datamodel.OpenCityList;

/**
 * Event carrying the tapped city, posted through SApplication.postEvent.
 */
public class CityClickEvent extends BaseEvent {
    OpenCityList.City city;
    public CityClickEvent(OpenCityList.City city) {
        this.city = city;
    }

    public OpenCityList.City getCity() {
        return city;
    }
}
