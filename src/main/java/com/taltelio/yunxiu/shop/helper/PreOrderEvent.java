package com.taltelio.yunxiu.shop.helper;

import com.renrevan.plib.core.PEvent;

/**
 * Event that carries a shop id together with the service to book; both are fixed at construction.
 */
public class PreOrderEvent extends PEvent {
    int serviceId;
    String shopId;
    public PreOrderEvent(String shopId,int serviceId){
        this.serviceId=serviceId;
        this.shopId=shopId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getShopId() {
        return shopId;
    }
}
