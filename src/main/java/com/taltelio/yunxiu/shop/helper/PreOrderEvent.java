package com.taltelio.yunxiu.shop.helper;

import com.renrevan.plib.core.PEvent;

/**
 * Event that carries a shop id together with an int type; both are fixed at construction.
 */
public class PreOrderEvent extends PEvent {
    int type;
    String shopId;
    public PreOrderEvent(String shopId,int type){
        this.type=type;
        this.shopId=shopId;
    }

    public int getType() {
        return type;
    }

    public String getShopId() {
        return shopId;
    }
}
