/*
 * Holds a subcategory's id, parent category id, name and price as plain fields.
 */
package com.taltelio.yunxiu.datamodel;

/**
 * 一级服务分类下的二级服务分类
 */
public class ShopSubcategory {
    int id;
    int parentId;
    String name;
    float price;
}
