/*
 * Builds every server address by concatenating the instance's fixed server with a path. Static
 * getters fetch the current instance on each call, while instance getters use whichever instance
 * the caller holds, so a held instance keeps its old server after resetInstance(). Getters are
 * grouped by the section comments; the paths are fixed strings with no parameters.
 */
package com.taltelio.yunxiu.config2;

import com.renrevan.plib.util.PreferenceManager;

/**
 * 接口地址。Every URL is the server base plus a path. The base is the server stored under
 * "API_SERVER" (test mode's server switcher), else defaultServerUrl. It is read when the instance
 * is created, so a switch takes effect after resetInstance().
 * Request parameters are not part of these URLs: ApiRequest appends them for GET and DELETE and
 * posts them for POST. Web page URLs get their query from the caller.
 */
public class ApiUrls {

    /**
     * getConfigFileUrl compares against this value to tell test mode apart.
     */
    public static final String defaultServerUrl = "https://api.shop.example";

    private static ApiUrls instance;

    /**
     * Final, so one instance never changes server; switching needs a new instance.
     */
    private final String server;

    private ApiUrls() {
        // Read once here; the default applies when nothing is stored.
        server = PreferenceManager.getDefaultManager().getString("API_SERVER", defaultServerUrl);
    }

    public static ApiUrls getInstance() {
        // Created lazily on first use, which reads the preference then.
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    /**
     * Drops the instance, so the next getInstance() reads the stored server again.
     */
    public static void resetInstance() {
        // Callers holding the old instance are not affected.
        instance = null;
    }

    private String url(String path) {
        // Plain concatenation: paths start with "/", so a stored server ending in "/" would
        // produce "//".
        return server + path;
    }

    /**
     * A config file the code names by its full address: from the stored server's /config/ when
     * a server is stored (test mode), else the address as the code gives it.
     */
    public String getConfigFileUrl(String codeUrl) {
        // With no other server stored, the address in the code is used as it is.
        if (server.equals(defaultServerUrl)) {
            return codeUrl;
        }
        // Keeps only the file name, for example a code URL ending in "/static/theme.json" becomes
        // the server plus "/config/theme.json". A code URL with no "/" gives lastIndexOf -1, so
        // all of it is used.
        return url("/config/" + codeUrl.substring(codeUrl.lastIndexOf('/') + 1));
    }

    /**
     * 动态配置
     */
    public static String getDynamicConfigUrl() {
        // Static, so it always uses the current instance's server.
        return getInstance().url("/app/config");
    }

    /**
     * Ends with "/": the caller appends "versionName/className.jar".
     */
    public static String getPatchBaseUrl() {
        // Static like getDynamicConfigUrl, so a server switch shows here right after
        // resetInstance().
        return getInstance().url("/patch/");
    }

    // 启动

    public String getStartInitUrl() {
        return url("/app/startInit");
    }

    public String getRedInitUrl() {
        return url("/app/redInit");
    }

    public String getTimeUrl() {
        return url("/app/time");
    }

    public String getHomepageInitUrl() {
        return url("/home/init");
    }

    public String getAppUpdateUrl() {
        // Built on this server like the other paths here.
        return url("/app/update");
    }

    // 用户

    public String getLoginCodeUrl() {
        return url("/user/sendLoginCode");
    }

    public String getLoginUrl() {
        return url("/user/login");
    }

    public String getUserInitUrl() {
        return url("/user/init");
    }

    public String getInviteCodeUrl() {
        return url("/user/inviteCode");
    }

    public String getFeedbackUrl() {
        return url("/user/feedback");
    }

    // 城市

    public String getCitiesOpenUrl() {
        return url("/city/open");
    }

    public String getCityByKeywordsUrl() {
        return url("/city/search");
    }

    public String getCityCodeUrl() {
        return url("/city/code");
    }

    public String getOpenCityListUrl() {
        // Unlike getCitiesOpenUrl, which uses "/city/open", this uses "/city/openProvinces".
        return url("/city/openProvinces");
    }

    // 门店

    public String getShopListUrl() {
        return url("/shop/list");
    }

    public String getShopListInMapUrl() {
        // Differs from getMapShopListUrl, which uses the "/map/" prefix instead of "/shop/".
        return url("/shop/listInMap");
    }

    public String getShopDetailUrl() {
        return url("/shop/detail");
    }

    public String getFavorShopUrl() {
        return url("/shop/favor");
    }

    public String getFavorShopListUrl() {
        return url("/shop/favorList");
    }

    public String getEvaluationItemCountUrl() {
        return url("/shop/evaluationCount");
    }

    public String getEvaluationsByPageUrl() {
        return url("/shop/evaluations");
    }

    public String getMapFirstServiceListUrl() {
        return url("/map/firstServiceList");
    }

    public String getMapShopListUrl() {
        return url("/map/shopList");
    }

    public String getH5PromotionListUrl() {
        return url("/map/h5PromotionList");
    }

    // 搜索

    public String getRecommendShopUrl() {
        return url("/search/recommend");
    }

    public String getSuggestWordUrl() {
        return url("/search/suggest");
    }

    // 预约

    public String getCreateAppointUrl() {
        return url("/appoint/create");
    }

    public String getAppointListUrl() {
        return url("/appoint/list");
    }

    public String getAppointDetailUrl() {
        return url("/appoint/detail");
    }

    public String getAppointCancelUrl() {
        return url("/appoint/cancel");
    }

    public String getAppointDeleteUrl() {
        return url("/appoint/delete");
    }

    // 工单

    public String getOrderListUrl() {
        return url("/order/list");
    }

    public String getOrderDetailUrl() {
        return url("/order/detail");
    }

    public String getOrderStatusUrl() {
        return url("/order/status");
    }

    public String getEvaluateUrl() {
        return url("/order/evaluate");
    }

    /**
     * 图片上传（又拍云）：文件传到这个地址加"/空间名"
     */
    public String getUpyunUrl() {
        // The caller appends the space name; the address itself ends without a slash.
        return url("/upyun");
    }

    // 车库

    public String getCarListUrl() {
        return url("/car/list");
    }

    public String getCarDetailUrl() {
        return url("/car/detail");
    }

    public String getCarEditUrl() {
        return url("/car/edit");
    }

    public String getCarRemoveUrl() {
        return url("/car/remove");
    }

    public String getSetDefaultCarUrl() {
        return url("/car/setDefault");
    }

    public String getGarageEmptyUrl() {
        return url("/car/isEmpty");
    }

    public String getCarTypeUrl() {
        return url("/car/types");
    }

    public String getCarModelSearchUrl() {
        return url("/car/searchModel");
    }

    public String getInsuranceCompanyUrl() {
        return url("/car/insuranceCompanies");
    }

    public String getCarConditionUrl() {
        return url("/car/condition");
    }

    public String getCarNewsListUrl() {
        return url("/car/news");
    }

    /**
     * Uses the "/license/" prefix although it sits in the garage group.
     */
    public String getProvincesUrl() {
        return url("/license/provinces");
    }

    public String getProvinceByIdUrl() {
        return url("/license/provinceById");
    }

    public String getCurrentLicenseUrl() {
        return url("/license/current");
    }

    // 发现

    public String getDiscoveryListUrl() {
        return url("/discovery/list");
    }

    public String getDiscoveryFavUrl() {
        return url("/discovery/fav");
    }

    public String getFavDiscoveryListUrl() {
        return url("/discovery/favList");
    }

    public String getDiscoveryThumbUrl() {
        return url("/discovery/thumb");
    }

    public String getAddCommentUrl() {
        return url("/discovery/addComment");
    }

    public String getDiscoveryReviewListUrl() {
        return url("/discovery/comments");
    }

    // 卡券

    public String getCouponListUrl() {
        return url("/coupon/list");
    }

    public String getCouponExchangeUrl() {
        return url("/coupon/exchange");
    }

    /**
     * Uses the "/card/" prefix, unlike the "/coupon/" getters above it.
     */
    public String getOutletListUrl() {
        return url("/card/outletList");
    }

    public String getOutletDetailUrl() {
        return url("/card/outletDetail");
    }

    // 违章

    public String getViolationListUrl() {
        return url("/violation/list");
    }

    public String getViolationEditUrl() {
        return url("/violation/edit");
    }

    public String getViolationDefaultCityUrl() {
        return url("/violation/defaultCity");
    }

    public String getViolationAreaListUrl() {
        return url("/violation/cities");
    }

    public String getViolationLastUrl() {
        return url("/violation/last");
    }

    public String getViolationNewUrl() {
        return url("/violation/new");
    }

    // 消息

    public String getMessageCenterUrl() {
        return url("/message/list");
    }

    public String getMessageUnreadCountUrl() {
        return url("/message/unreadCount");
    }

    public String getServiceNotificationListUrl() {
        return url("/message/serviceNotifications");
    }

    public String getServiceNotificationLastUrl() {
        return url("/message/serviceNotificationLast");
    }

    public String getServiceNotificationHasNewUrl() {
        return url("/message/serviceNotificationHasNew");
    }

    // 网页

    public String getAgreementUrl() {
        // Like the other pages in this group, the caller appends the query.
        return url("/h5/agreement");
    }

    public String getShareUrl() {
        return url("/h5/share");
    }

    public String getDiscoveryDetailPageUrl() {
        return url("/h5/discoveryDetail");
    }

    public String getServiceDetailUrl() {
        return url("/h5/serviceDetail");
    }

    public String getActivityH5Url() {
        return url("/h5/activity");
    }
}
