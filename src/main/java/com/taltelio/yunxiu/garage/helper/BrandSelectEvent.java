/*
 * Event carrying the chosen car brand's id and name. Both are fixed at construction and have no
 * setters.
 */
package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 选中了品牌，携带品牌id和名称
 */
public class BrandSelectEvent extends PEvent {
    int brandId;
    String brand;

    public BrandSelectEvent(int brandId, String brand) {
        this.brandId = brandId;
        this.brand = brand;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrand() {
        return brand;
    }
}
