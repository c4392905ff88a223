/*
 * Runnable that, when run, hands its stored fragment and city list to
 * SwitchCityFragment2_.callSuperShowCityList, so that call can be queued and run later.
 */
package com.taltelio.yunxiu.switchcity;

import com.taltelio.yunxiu.datamodel.OpenCityList;

class CityListRunnable implements Runnable {
    final SwitchCityFragment2_ fragment;

    final OpenCityList list;

    CityListRunnable(SwitchCityFragment2_ fragment, OpenCityList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run () {
        SwitchCityFragment2_.callSuperShowCityList(fragment, list);
    }
}
