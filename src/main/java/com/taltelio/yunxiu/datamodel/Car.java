/*
 * Holds one vehicle's record: display names, numeric IDs for brand, series, model, year and power,
 * registration, insurance and maintenance details, account data and the cities used for violation
 * lookup. It is plain data with accessors. The only derived value is isDefaultCar(), which turns
 * the stored int flag into a boolean. Fields are package-private and several have getters only, so
 * those are filled by code that writes the fields directly rather than through setters.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.List;

/**
 * 车辆的详细信息（用户上传的等）
 */
public class Car {
    int id;

    String license;// 车牌号
    String carBrandName;//品牌名  奔驰
    String carSeriesName;// 车系 奔驰A级
    /**
     * None of the numeric IDs below are checked against the name fields such as carBrandName, so
     * an ID and its display text can disagree if only one is updated.
     */
    int typeId;
    //车型ID
    int modelId;

    //年份ID
    int yearId;

    //动力ID
    int powerId;

    //车系ID
    int seriesId;

    //品牌ID
    int brandId;

    /**
     * Only the exact value 1 means default, so read it through isDefaultCar() instead of comparing
     * the field elsewhere.
     */
    int isDefaultCar;//是否是默认汽车，1是，0否

    /**
     * Combined display text. Nothing in this class builds it from modelId, powerId and yearId, so
     * each must be kept in step separately.
     */
    String modelPowerYear;
    String brandSeries;
    String logo;
    String registerNum;
    String frameNum;// 车架号
    String engineNum;// 发动机号
    int insuranceCompanyId;//保险公司id
    /**
     * Dates and mileages here are kept as strings, so no parsing or range check happens in this
     * class.
     */
    String latestMaintainStr;// 最后保养时间
    String insuredTimeStr;// 保险到期
    String insuranceCompany;// 保险公司
    String lastMaintenanceMileage;// 最后保养里程
    String account;//行驶证账号
    String password;// 行驶证密码
    String carOwner;//姓名
    /**
     * Held as single strings rather than lists and never split here. The structured per-city data
     * lives separately in violationCities.
     */
    String cityIds;//对应城市id
    String cityNames;//城市名称

    /**
     * 违章城市
     */
    List<ViolationCity> violationCities;

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLatestMaintainStr() {
        return latestMaintainStr;
    }

    public void setLatestMaintainStr(String latestMaintainStr) {
        this.latestMaintainStr = latestMaintainStr;
    }

    public String getInsuredTimeStr() {
        return insuredTimeStr;
    }

    public void setInsuredTimeStr(String insuredTimeStr) {
        this.insuredTimeStr = insuredTimeStr;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getLastMaintenanceMileage() {
        return lastMaintenanceMileage;
    }

    public void setLastMaintenanceMileage(String lastMaintenanceMileage) {
        this.lastMaintenanceMileage = lastMaintenanceMileage;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * True only for exactly 1. Both 0, the int default when never set, and any other value such as
     * 2 give false.
     */
    public boolean isDefaultCar() {
        return isDefaultCar==1;
    }

    public void setIsDefaultCar(int isDefaultCar) {
        this.isDefaultCar = isDefaultCar;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getYearId() {
        return yearId;
    }

    public void setYearId(int yearId) {
        this.yearId = yearId;
    }

    public int getPowerId() {
        return powerId;
    }

    public void setPowerId(int powerId) {
        this.powerId = powerId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

    /**
     * From here down the accessors are getters only, so these values can only be set by writing
     * the package-private fields.
     */
    public int getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public String getCityIds() {
        return cityIds;
    }

    public String getCityNames() {
        return cityNames;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getFrameNum() {
        return frameNum;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public String getRegisterNum() {
        return registerNum;
    }

    /**
     * Returns the stored list itself, or null if never assigned, so a caller's changes to it
     * affect this Car.
     */
    public List<ViolationCity> getViolationCities() {
        return violationCities;
    }
}
