/*
 * Holds the top-level service categories for a city. rootItems is read-only here, while cityId can
 * be reassigned after loading.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.List;

/**
 * 服务/商品分类
 */
public class FirstServiceResult {
    List<MapService> rootItems;
    int cityId;

    public List<MapService> getRootItems() {
        return rootItems;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
