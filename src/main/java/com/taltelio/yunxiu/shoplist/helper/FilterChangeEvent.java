/*
 * Carries the sort, category and district ids chosen in the shop list filter as one event; they
 * are fixed when it is built and read through getters.
 */
package com.taltelio.yunxiu.shoplist.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 分店筛选条件改变的事件：排序、分类、区域
 */
public class FilterChangeEvent extends PEvent {
    int sortId;
    int categoryId;
    int districtId;

    public FilterChangeEvent(int sortId, int categoryId, int districtId) {
        this.sortId = sortId;
        this.categoryId = categoryId;
        this.districtId = districtId;
    }

    public int getSortId() {
        return sortId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDistrictId() {
        return districtId;
    }
}
