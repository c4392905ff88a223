/*
 * Holds startup configuration: the city and whether it is open, an ad image, a service package
 * address, a cache expiry flag and a map of feature switches. The feature getters read that map by
 * fixed keys and cast the value, so setInviteConfig must have supplied a map before any of them is
 * called. Only isRecommendDownload() tolerates a missing key.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.Map;

/**
 * 包含城市id，广告图等信息
 */
public class InitConfig {
    private int cityId;
    private String cityName;
    private String adImg;
    private String servicePackageUrl;
    private long t;
    private boolean expire;//启动时，本地服务分类缓存是否过期
    /**
     * 邀请有礼的配置,Boolean inviteSwitch;exchangeSwitch,violationSwitch;String inviteBrief;
     */
    private Map<String, Object> inviteConfig;

    private boolean cityIsOpen;
    /**
     * Kept separately from cityIsOpen. Nothing here keeps the two in sync.
     */
    private boolean cachedCityIsOpen;

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public Map<String, Object> getInviteConfig() {
        return inviteConfig;
    }

    public String getInviteBrief() {
        // Calls toString() on the stored value, so the map needs a non-null "inviteBrief" entry.
        // Any object type there is converted to text.
        return inviteConfig.get("inviteBrief").toString();
    }

    public boolean isInviteOpen() {
        // Casts and unboxes the map value, so the entry must be a Boolean. A missing key or a
        // value of another type fails instead of reading as false.
        return (Boolean) inviteConfig.get("inviteSwitch");
    }

    /**
     * 换购功能是否打开
     */
    public boolean isExchangeOpen() {
        // Same Boolean requirement as isInviteOpen(), for the "exchangeSwitch" key.
        return (Boolean) inviteConfig.get("exchangeSwitch");
    }

    /**
     * 获取违章查询是否打开
     */
    public boolean isViolationOpen(){
        // Same Boolean requirement, for the "violationSwitch" key.
        return (Boolean) inviteConfig.get("violationSwitch");
    }

    public void setInviteConfig(Map<String, Object> inviteConfig) {
        this.inviteConfig = inviteConfig;
    }

    public boolean isCityIsOpen() {
        return cityIsOpen;
    }

    public void setCityIsOpen(boolean cityIsOpen) {
        this.cityIsOpen = cityIsOpen;
    }

    public boolean isCachedCityIsOpen() {
        return cachedCityIsOpen;
    }

    public void setCachedCityIsOpen(boolean cachedCityIsOpen) {
        this.cachedCityIsOpen = cachedCityIsOpen;
    }

    public String getServicePackageUrl() {
        return servicePackageUrl;
    }

    public void setServicePackageUrl(String servicePackageUrl) {
        this.servicePackageUrl = servicePackageUrl;
    }
    /**
     * 是否开启推荐下载功能的分享
     */
    public boolean isRecommendDownload(){
        Object recommendDownloadSwitch= inviteConfig.get("recommendDownloadSwitch");
        // A missing key yields null, which maps to false here. A present value must still be a
        // Boolean for the cast.
        return recommendDownloadSwitch != null ?(Boolean)recommendDownloadSwitch:false;
    }
}
