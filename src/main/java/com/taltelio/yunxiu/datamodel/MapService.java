/*
 * Represents a top-level service as a button item: IButtonData reads its name and icon as the
 * button text and image. It collects shops, putting those whose isR() is true at the front, and
 * keeps short sub-services in insertion order. equals and hashCode use only id, so two instances
 * with the same id count as one in sets and maps.
 */
package com.taltelio.yunxiu.datamodel;

import com.renrevan.plib.view.IButtonData;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品主服务类
 *
 */
public class MapService implements IButtonData {
    /**
     * 主服务id
     */
    int id;
    /**
     * 主服务名称
     */
    String name;
    /**
     * 主服务图标
     */
    String icon;
    /**
     * 是否默认选择
     */
    boolean isDefault;
    /**
     * 该服务是否有促销活动
     */
    boolean hasActivity;
    /**
     * 商铺列表
     */
    List<Shop> shopList = new ArrayList<Shop>();
    /**
     * 服务简略子服务列表
     */
    List<MapShortSubService> subServiceList = new ArrayList<MapShortSubService>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Example: adding A (isR false), then B (true), then C (true) gives [A], then [B, A], then [C,
     * B, A]. Flagged shops end up in reverse order of addition, ahead of all others.
     */
    public void addShop(Shop shop) {
        if (shop.isR()) {
            shopList.add(0, shop);
        } else {
            shopList.add(shop);
        }
    }

    public List<Shop> getShopList() {
        return shopList;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void addSubService(MapShortSubService subService) {
        subServiceList.add(subService);
    }

    public List<MapShortSubService> getSubServiceList() {
        return subServiceList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Stores the given reference as is. addShop then mutates the caller's list, so that list must
     * be modifiable.
     */
    public void setShopList(List<Shop> shopList) {
        this.shopList = shopList;
    }

    public void setSubServiceList(List<MapShortSubService> subServiceList) {
        this.subServiceList = subServiceList;
    }

    @Override
    public String getButtonText() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return icon;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MapService && id == ((MapService) o).id;

    }

    @Override
    public int hashCode() {
        // Returns id itself, which is consistent with equals comparing only id.
        return id;
    }
}
