/*
 * Groups car models into a hot list and a list of the rest, exposed through getters only.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.List;

public class CarBrandResult {
    List<CarModel> hot;// 热门
    List<CarModel> typeList;// 其他

    public List<CarModel> getHot() {
        return hot;
    }

    public List<CarModel> getTypeList() {
        return typeList;
    }
}
