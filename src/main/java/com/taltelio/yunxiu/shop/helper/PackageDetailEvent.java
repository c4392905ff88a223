/*
 * Event carrying one MapShortSubService, set once in the constructor and read back by receivers
 * through getSubService.
 */
package com.taltelio.yunxiu.shop.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.MapShortSubService;

/**
 * 套餐详情；
 */
public class PackageDetailEvent extends PEvent {
    MapShortSubService subService;

    public PackageDetailEvent(MapShortSubService subService) {

        this.subService = subService;
    }

    public MapShortSubService getSubService() {
        return subService;
    }
}
