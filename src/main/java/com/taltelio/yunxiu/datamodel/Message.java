/*
 * One message in the message center; jumpType decides what a tap opens and jumpParam carries the
 * target.
 */
package com.taltelio.yunxiu.datamodel;

/**
 * 消息中心的一条消息
 */
public class Message {
    String title;
    String summary;
    String banner;// 图片，为空不显示
    String createDate;// 显示用的日期文字
    /**
     * 1 打开jumpParam网址，2 打开jumpParam指定的会员卡，3 打开卡券列表
     */
    int jumpType;
    /**
     * Holds a web address for type 1 and a member card for type 2; type 3 opens the coupon list
     * and needs no value here.
     */
    String jumpParam;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getBanner() {
        return banner;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpParam() {
        return jumpParam;
    }
}
