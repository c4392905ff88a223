/*
 * Holds one tag's image address. It is Serializable so it can be carried inside
 * MapShortSubService.
 */
package com.taltelio.yunxiu.datamodel;

import java.io.Serializable;

/**
 * 服务套餐标签
 */
public class PackageFlag implements Serializable {
    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
