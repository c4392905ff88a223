/*
 * Plain holder for one shop package from the server; because it is Serializable, a whole package
 * can be put in a Bundle or Intent.
 */
package com.taltelio.yunxiu.datamodel;

import java.io.Serializable;

/**
 * 门店的大保健套餐
 */
public class Dabaojian implements Serializable {
    int si;// 服务id
    String name;
    String price;
    String content;// 套餐说明
    String url;// 图标
    boolean appoint;// 能否预约

    public int getSi() {
        return si;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAppoint() {
        return appoint;
    }
}
