/*
 * A top-level service category together with its sub-services. Implementing IButtonData lets the
 * same object act as a button whose label is the name and whose icon is imageUrl.
 */
package com.taltelio.yunxiu.datamodel;

import com.renrevan.plib.view.IButtonData;

import java.util.List;

/**
 * 门店服务一级分类，带其下的服务；用作门店列表的分类筛选项和门店页的分类标签
 */
public class ShopCategory implements IButtonData {
    int id;
    String name;
    String imageUrl;// 分类图标，门店页选中标签时显示
    List<ShopList.SubServiceV2> subService;

    public int getId() {
        return id;
    }

    public List<ShopList.SubServiceV2> getSubService() {
        return subService;
    }

    @Override
    public String getButtonText() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
