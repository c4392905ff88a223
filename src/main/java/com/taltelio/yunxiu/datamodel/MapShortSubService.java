/*
 * Describes one short sub-service entry: id, name, link, price text, a promotion flag, a recommend
 * flag, first- and second-level category, plus quality and marketing tag lists. Getters and
 * setters read and write the fields with no checks. It is Serializable, so the assigned List
 * implementations and PackageFlag must serialize too, and PackageFlag does.
 */
package com.taltelio.yunxiu.datamodel;

import java.io.Serializable;
import java.util.List;

public class MapShortSubService implements Serializable {
    /**
     * 子服务Id
     */
    int si;
    /**
     * 子服务名称
     */
    String sn;
    /**
     * 子服务url
     */
    String url;
    /**
     * 子服务是否为活动价格
     */
    boolean ia;
    /**
     * 子服务是否推荐
     */
    boolean isR;
    /**
     * 子服务一级分类Id
     */
    int fci;
    /**
     * 子服务一级分类名称
     */
    String fcn;
    /**
     * 子服务二级分类名称
     */
    String scn;
    /**
     * 子服务价格
     */
    String sp;
    /**
     * 子服务质量标签列表
     */
    List<PackageFlag> qualityFlagList;
    /**
     * 子服务营销标签列表
     */
    List<PackageFlag> marketingFlagList;

    public int getSi() {
        return si;
    }

    public String getSn() {
        return sn;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIa() {
        return ia;
    }

    public boolean isR() {
        return isR;
    }

    public String getFcn() {
        return fcn;
    }

    public String getScn() {
        return scn;
    }

    /**
     * The price stays as text, so no numeric formatting or rounding happens here.
     */
    public String getSp() {
        return sp;
    }

    public int getFci() {
        return fci;
    }

    public List<PackageFlag> getQualityFlagList() {
        return qualityFlagList;
    }

    public List<PackageFlag> getMarketingFlagList() {
        return marketingFlagList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFci(int fci) {
        this.fci = fci;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setScn(String scn) {
        this.scn = scn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setFcn(String fcn) {
        this.fcn = fcn;
    }

    public void setIsR(boolean isR) {
        this.isR = isR;
    }

    public void setSi(int si) {
        this.si = si;
    }

    public void setIa(boolean ia) {
        this.ia = ia;
    }

    /**
     * Both tag lists are stored by reference, and either may be null if never set.
     */
    public void setQualityFlagList(List<PackageFlag> qualityFlagList) {
        this.qualityFlagList = qualityFlagList;
    }

    public void setMarketingFlagList(List<PackageFlag> marketingFlagList) {
        this.marketingFlagList = marketingFlagList;
    }
}
