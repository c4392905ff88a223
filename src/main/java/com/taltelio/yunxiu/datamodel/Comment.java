/*
 * Holds one review entry in short-named fields: text, car brand and series, display info, mileage
 * level, score and time. All access is read-only through getters.
 */
package com.taltelio.yunxiu.datamodel;

/**
 * 评价
 */
public class Comment {
    /**
     * 评价级别描述
     */
    String l;
    /**
     * 品牌
     */
    String cb;
    /**
     * 车系名称
     */
    String cs;
    /**
     * 评价留言
     */
    String f;
    /**
     * 显示信息
     */
    String di;
    /**
     * 保养等级里程
     */
    String in;
    /**
     * 评价得分
     */
    int g = -1;
    /**
     * 评价时间
     */
    long ct;

    public String getL() {
        return l;
    }

    public String getCb() {
        return cb;
    }

    public String getCs() {
        return cs;
    }

    public String getF() {
        return f;
    }

    public String getDi() {
        return di;
    }

    /**
     * Returns -1 unless a score was assigned, because the field starts at -1 rather than the int
     * default 0.
     */
    public int getG() {
        return g;
    }

    public String getIn() {
        return in;
    }

    public long getCt() {
        return ct;
    }
}
