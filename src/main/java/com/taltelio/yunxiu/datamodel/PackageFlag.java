package com.taltelio.yunxiu.datamodel;

/**
 * 服务套餐标签
 */
public class PackageFlag {
    /**
     * Holds only an image URL; no setter outside the package.
     */
    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
