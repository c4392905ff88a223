/*
 * Read-only appointment detail: status code, shop and contact data, appointment time in
 * milliseconds, and coupon notices typed with ShopList's nested CouponNotice. orderId and
 * serviceId use 0 for none, so callers can test for a linked work order or a package booking
 * without checking for null.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.ArrayList;

/**
 * 预约详情
 */
public class PreOrder {
    /**
     * 1 已提交，6 预约成功，7 已取消
     */
    int status;
    String cancelReason;
    /**
     * Holds 0 until a work order exists; a non-zero value is that work order's id.
     */
    int orderId;// 到店后生成的工单id，0表示还没有
    int serviceId;// 套餐id，0表示不是套餐预约
    int cateId;
    /**
     * Exposed as canAppoint() rather than a get/is getter. It only has meaning for package
     * bookings, where serviceId is non-zero.
     */
    boolean canAppoint;// 套餐能否再预约
    String shopName;
    String userGlobalId;// 门店id
    String shopMobile;
    String addr;
    String latitude;
    String longitude;
    /**
     * Epoch milliseconds in a long, the same unit as the timestamps in Order.
     */
    long appointTime;// 预约时间，毫秒
    String contactName;
    String contactMobile;
    String license;
    String model;
    String content;// 备注
    String amount;
    /**
     * Stored as an ArrayList and returned directly, so callers receive the object's own list, or
     * null if it was never set.
     */
    ArrayList<ShopList.ShopV2.CouponNotice> couponNotices;

    public int getStatus() {
        return status;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getCateId() {
        return cateId;
    }

    public boolean canAppoint() {
        return canAppoint;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUserGlobalId() {
        return userGlobalId;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getAppointTime() {
        return appointTime;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getLicense() {
        return license;
    }

    public String getModel() {
        return model;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public ArrayList<ShopList.ShopV2.CouponNotice> getCouponNotices() {
        return couponNotices;
    }
}
