/*
 * Carries the status summary for one car: identity and logo, insurance end date and contact,
 * current and next-maintenance mileage, pending maintenance items, unfinished order count, a
 * recommended shop, notices and violation data. Values are plain fields with getters and mostly
 * setters, and nothing here computes or validates them. id and orderCount are boxed Integer and
 * can be null, while the int fields default to 0.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.List;

public class CarStatus {
    /**
     * Boxed, so it is null when never set. Assigning getId() to an int unboxes it and throws
     * NullPointerException on null.
     */
    private Integer id;
    private String insuranceCompanyMobile;// 保险公司电话
    private String modelPowerYear;// 汽车型号
    private String insuredEndTimeStr;// 保险到期
    /**
     * Both mileages are strings, so comparing current mileage with nextMaintenanceMileage needs
     * parsing by the caller. No arithmetic happens in this class.
     */
    private String lastMaintenanceMileage;// 当前里程
    private String recommendShopId;// 推荐服务与商品,有可能为空,需要判断,商品id
    private String recommendShopName;// 推荐服务与商品 名称
    /**
     * Follows the same boxing rule as id: a missing count reads as null, not 0.
     */
    private Integer orderCount;//未完成订单数量
    private String license;// 车牌号码
    private String logo;// 汽车logo
    private String nextMaintenanceMileage;// 下次保养里程
    private String insuranceCompany;// 保险公司
    private String brandSeries;// 车系
    private String maintainItems;// 保养期内的 下次保养到期 显示几项，每项逗号分隔
    String notices;
    boolean isMember;
    /**
     * Stored and returned by reference. setNoticeIcon replaces the list without copying it.
     */
    List<String> noticeIcon;
    /**
     * maintainId, pending and violationId have getters but no setters, so they are set only by
     * direct field writes within the package.
     */
    int maintainId;//保养id
    int pending;//未处理的违章数量，未查询过时为-1
    int violationId;//违章id

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLastMaintenanceMileage() {
        return lastMaintenanceMileage;
    }

    public void setLastMaintenanceMileage(String lastMaintenanceMileage) {
        this.lastMaintenanceMileage = lastMaintenanceMileage;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getInsuranceCompanyMobile() {
        return insuranceCompanyMobile;
    }

    public void setInsuranceCompanyMobile(String insuranceCompanyMobile) {
        this.insuranceCompanyMobile = insuranceCompanyMobile;
    }

    public String getInsuredEndTimeStr() {
        return insuredEndTimeStr;
    }

    public void setInsuredEndTimeStr(String insuredEndTimeStr) {
        this.insuredEndTimeStr = insuredEndTimeStr;
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }

    public String getModelPowerYear() {
        return modelPowerYear;
    }

    public void setModelPowerYear(String modelPowerYear) {
        this.modelPowerYear = modelPowerYear;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public String getNextMaintenanceMileage() {
        return nextMaintenanceMileage;
    }

    public void setNextMaintenanceMileage(String nextMaintenanceMileage) {
        this.nextMaintenanceMileage = nextMaintenanceMileage;
    }

    public String getMaintainItems() {
        return maintainItems;
    }

    public void setMaintainItems(String maintainItems) {
        this.maintainItems = maintainItems;
    }

    public String getRecommendShopId() {
        return recommendShopId;
    }

    public void setRecommendShopId(String recommendShopId) {
        this.recommendShopId = recommendShopId;
    }

    public String getRecommendShopName() {
        return recommendShopName;
    }

    public void setRecommendShopName(String recommendShopName) {
        this.recommendShopName = recommendShopName;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public List<String> getNoticeIcon() {
        return noticeIcon;
    }

    public void setNoticeIcon(List<String> noticeIcon) {
        this.noticeIcon = noticeIcon;
    }

    public int getMaintainId() {
        return maintainId;
    }

    /**
     * Returns the raw value, so a caller must check for -1 before showing it as a count or adding
     * it up.
     */
    public int getPending() {
        return pending;
    }

    public int getViolationId() {
        return violationId;
    }
}
