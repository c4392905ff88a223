package com.taltelio.yunxiu.datamodel;

/**
 * 卡券
 */
public class Card {
    String title;
    String description;
    String itemNames;// 适用服务项目
    String code;// 券码
    String couponTag;// 券类型标签
    String colour;// 卡面颜色，如"#FF6600"
    /**
     * 1 可用，2 已过期，3 已使用，4 已作废
     */
    int status;
    long startDate;// 有效期开始，毫秒
    long endDate;// 有效期结束，毫秒
    /**
     * Set by the list row when its QR code is opened; not sent by the server.
     */
    boolean showQRCode;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getItemNames() {
        return itemNames;
    }

    public String getCode() {
        return code;
    }

    public String getCouponTag() {
        return couponTag;
    }

    public String getColour() {
        return colour;
    }

    public int getStatus() {
        return status;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public boolean isShowQRCode() {
        return showQRCode;
    }

    public void setShowQRCode(boolean showQRCode) {
        this.showQRCode = showQRCode;
    }
}
