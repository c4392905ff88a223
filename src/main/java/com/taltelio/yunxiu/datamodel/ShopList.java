/*
 * Holds one page of store listing data: district and category filter options, banners, and a list
 * of ShopV2 stores, all read through plain getters. Each ShopV2 carries a store's profile, its
 * recommended services (SubServiceV2 with ShopServiceTag flags), coupon notices, per-item comment
 * counts and images. Several ShopV2 getters rewrite image URLs: when a URL starts with one of
 * three fixed prefixes they append a suffix such as !small2c or !w540, and they leave other URLs
 * unchanged. These getters need a non-null source value. The nested ServiceCommentCount and
 * CouponNotice types implement Parcelable by writing and reading their fields in one fixed order.
 */
package com.taltelio.yunxiu.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrevan.plib.view.IButtonData;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表，附带区域筛选、分类筛选和广告条
 */
public class ShopList {
    /**
     * Options for the district filter. Each District supplies its own button text through
     * IButtonData.
     */
    List<District> districtFilter;
    List<ShopCategory> cateFilter;
    List<HomeData.Banner> banners;
    /**
     * Both getShopList and getShops return this same list reference, so a change made through one
     * is seen through the other.
     */
    List<ShopV2> shopList;

    public List<ShopCategory> getCateFilter() {
        return cateFilter;
    }

    public List<District> getDistrictFilter() {
        return districtFilter;
    }

    public List<ShopV2> getShopList() {
        return shopList;
    }

    public List<ShopV2> getShops() {
        return shopList;
    }

    public List<HomeData.Banner> getBanners() {
        return banners;
    }

    public static class District implements IButtonData {
        /**
         * count is stored next to id and name, but it is not part of the button text, which shows
         * only the name.
         */
        int id;
        int count;
        String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getButtonText() {
            // Example: a District named X shows exactly X on its button, with no count appended,
            // unlike ServiceCommentCount.
            return name;
        }

        @Override
        public String getImageUrl() {
            // No image URL is supplied, so this button data carries text only.
            return null;
        }
    }

    /**
     * A name and image URL pair, used for both the marketing and the quality flag lists of a
     * SubServiceV2.
     */
    public static class ShopServiceTag {
        private String name;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    public static class SubServiceV2 {
        private String serviceName;
        /**
         * The price is kept as a String, so it is passed on as received and is never parsed or
         * rounded here.
         */
        private String servicePrice;
        /**
         * Boxed Integer, so an absent id stays null. Unboxing it into an int would throw
         * NullPointerException.
         */
        private Integer serviceId;
        private String serviceNote;
        private String url;
        private List<ShopServiceTag> marketingFlagList;
        private List<ShopServiceTag> qualityFlagList;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        public Integer getServiceId() {
            return serviceId;
        }

        public void setServiceId(Integer serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceNote() {
            return serviceNote;
        }

        public void setServiceNote(String serviceNote) {
            this.serviceNote = serviceNote;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<ShopServiceTag> getMarketingFlagList() {
            return marketingFlagList;
        }

        public void setMarketingFlagList(List<ShopServiceTag> marketingFlagList) {
            this.marketingFlagList = marketingFlagList;
        }

        public List<ShopServiceTag> getQualityFlagList() {
            return qualityFlagList;
        }

        public void setQualityFlagList(List<ShopServiceTag> qualityFlagList) {
            this.qualityFlagList = qualityFlagList;
        }
    }

    /**
     * One store in the listing. Primitive fields take Java defaults (0, 0.0, false) when never
     * set, while text and list fields start as null.
     */
    public static class ShopV2 {
        private String shopPic;

        private String companyName;
        private String address;
        private float grade;
        private int evaluationCount;
        private double longitude;
        private double latitude;
        /**
         * A preformatted String. Nothing in this class computes it from longitude and latitude.
         */
        private String distance;
        private String amount;
        private String levelName;
        private String userGlobalId;
        private int shopCount;
        private boolean isFavor;

        private List<SubServiceV2> recommendService;

        private String activityDesc;

        /**
         * Activity and notice icon lists are passed through unchanged. The prefix rewriting done
         * by the image getters does not apply to them.
         */
        private List<String> activityIcon;

        private String teamIcon;
        private String teamLeader;

        /**
         * Package-private, like several fields below, so classes in this package can assign it
         * directly as well as through the setter.
         */
        String mobilePhone;

        String majorCarBrandLogo;

        private boolean isMember;
        private boolean isRecommend;
        private boolean isNearest;
        /**
         * Root categories for this store use the same ShopCategory type as the list-level
         * cateFilter.
         */
        List<ShopCategory> shopRootItems;
        /**
         * Declared as ArrayList to match its getter and setter. It holds Parcelable CouponNotice
         * entries.
         */
        ArrayList<CouponNotice> couponNotices;

        private int couponCount;
        ArrayList<ServiceCommentCount> itemEvaluationAmount;
        ArrayList<ShopImage> shopImg;
        String headCount;//员工数量
        String workingTime;//营业时间
        String saName;//客户经理名称
        String saImg;//客户经理头像
        String beginTime;//团购开始时间
        String endTime;//团购结束时间
        String tagStr;//标签，可以为空
        String notices;//优惠券、团购、限时折扣
        List<String> noticeIcon;
        /**
         * memberCardId and cardNumber have getters but no setters, so the public accessors here
         * only read them.
         */
        long memberCardId;
        String cardNumber;//会员卡名称
        String shareUrl;//分享链接

        public String getUserGlobalId() {
            return userGlobalId;
        }

        public void setUserGlobalId(String userGlobalId) {
            this.userGlobalId = userGlobalId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public float getGrade() {
            return grade;
        }

        public void setGrade(float grade) {
            this.grade = grade;
        }

        /**
         * Boxes the int field on read, so the result is never null and is 0 when unset.
         */
        public Integer getEvaluationCount() {
            return evaluationCount;
        }

        /**
         * Unboxes on write, so passing a null Integer throws NullPointerException. A plain int
         * argument selects the setEvaluationCount(int) overload instead.
         */
        public void setEvaluationCount(Integer evaluationCount) {
            this.evaluationCount = evaluationCount;
        }

        /**
         * Returns a boxed copy of the primitive field, so it is never null and defaults to 0.0.
         */
        public Double getLongitude() {
            return longitude;
        }

        /**
         * A null Double throws NullPointerException on unboxing. A call with a primitive double
         * argument resolves to setLongitude(double) instead.
         */
        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        /**
         * Same boxing rules as setLongitude: null throws on unboxing, and a primitive double
         * resolves to the double overload.
         */
        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getAmount() {
            return amount;
        }

        public String getShopPic() {
            return shopPic;
        }

        public String getShopPicSmall2c() {
            // shopPic must be non-null, because startsWith is called on it. Example: a URL made of
            // the first prefix plus "/a.jpg" comes back with "!small2c" appended. A URL from any
            // other host is returned unchanged, and so is a URL from the same host over https.
            String url = shopPic;
            // A case-sensitive prefix match on the raw string, so an upper-case scheme or a
            // leading space skips the suffix.
            if (shopPic.startsWith("http://taltelio-franchisee") || shopPic.startsWith("http://tqmallcrm") || shopPic.startsWith("http://taltelio-flash")) {
                url += "!small2c";
            }
            return url;
        }

        /**
         * Same prefix test as getShopPicSmall2c but appends !w540. Strings are immutable, so the
         * stored shopPic is never changed, only the returned value.
         */
        public String getShopPicW540() {
            String url = shopPic;
            if (shopPic.startsWith("http://taltelio-franchisee") || shopPic.startsWith("http://tqmallcrm") || shopPic.startsWith("http://taltelio-flash")) {
                url += "!w540";
            }
            return url;
        }

        public void setShopPic(String shopPic) {
            this.shopPic = shopPic;
        }

        public List<SubServiceV2> getRecommendService() {
            return recommendService;
        }

        public void setRecommendService(List<SubServiceV2> recommendService) {
            this.recommendService = recommendService;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public String getTeamLeader() {
            return teamLeader;
        }

        public void setTeamLeader(String teamLeader) {
            this.teamLeader = teamLeader;
        }

        public String getTeamIcon() {
            return teamIcon;
        }

        public void setTeamIcon(String teamIcon) {
            this.teamIcon = teamIcon;
        }

        public List<String> getActivityIcon() {
            return activityIcon;
        }

        public void setActivityIcon(List<String> activityIcon) {
            this.activityIcon = activityIcon;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getMajorCarBrandLogo() {
            return majorCarBrandLogo;
        }

        public void setMajorCarBrandLogo(String majorCarBrandLogo) {
            this.majorCarBrandLogo = majorCarBrandLogo;
        }

        public ArrayList<CouponNotice> getCouponNotices() {
            return couponNotices;
        }

        public void setCouponNotices(ArrayList<CouponNotice> couponNotices) {
            this.couponNotices = couponNotices;
        }

        public List<ShopCategory> getShopRootItems() {
            return shopRootItems;
        }

        public void setShopRootItems(List<ShopCategory> shopRootItems) {
            this.shopRootItems = shopRootItems;
        }

        public ArrayList<ServiceCommentCount> getItemEvaluationAmount() {
            return itemEvaluationAmount;
        }

        public ArrayList<ShopImage> getShopImg() {
            return shopImg;
        }

        /**
         * Builds a new list of new ShopImage objects and leaves shopImg untouched, so getShopImg
         * still returns the unsuffixed URLs. Order and remarks are kept, and an empty shopImg
         * gives an empty list. shopImg and every image URL must be non-null, or the loop or
         * startsWith throws NullPointerException.
         */
        public ArrayList<ShopImage> getShopImgW540() {
            ArrayList<ShopImage> list = new ArrayList<>();
            for (ShopImage i : shopImg) {
                ShopImage image = new ShopImage();
                String url = i.getImgUrl();
                // Uses the same three prefixes as the other URL getters. A matching URL gets !w540
                // appended, and any other URL is copied unchanged.
                if (url.startsWith("http://taltelio-franchisee") || url.startsWith("http://tqmallcrm") || url.startsWith("http://taltelio-flash")) {
                    url += "!w540";
                }
                image.setImgUrl(url);
                image.setRemarks(i.getRemarks());
                list.add(image);
            }
            return list;
        }

        /**
         * Primitive overload. A call passing an int binds here, while a call passing an Integer
         * variable binds to the boxed version above.
         */
        public void setEvaluationCount(int evaluationCount) {
            this.evaluationCount = evaluationCount;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public boolean isMember() {
            return isMember;
        }

        public void setIsMember(boolean isMember) {
            this.isMember = isMember;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public boolean isNearest() {
            return isNearest;
        }

        public void setIsNearest(boolean isNearest) {
            this.isNearest = isNearest;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        public void setItemEvaluationAmount(ArrayList<ServiceCommentCount> itemEvaluationAmount) {
            this.itemEvaluationAmount = itemEvaluationAmount;
        }

        public void setShopImg(ArrayList<ShopImage> shopImg) {
            this.shopImg = shopImg;
        }

        public String getHeadCount() {
            return headCount;
        }

        public void setHeadCount(String headCount) {
            this.headCount = headCount;
        }

        public String getWorkingTime() {
            return workingTime;
        }

        public void setWorkingTime(String workingTime) {
            this.workingTime = workingTime;
        }

        public String getSaName() {
            return saName;
        }

        public void setSaName(String saName) {
            this.saName = saName;
        }

        /**
         * Unlike most getters, this one rewrites the value. setSaImg stores the raw URL, and
         * getSaImg appends !small2c when a listed prefix matches, so a set followed by a get can
         * return a different string. saImg must be non-null.
         */
        public String getSaImg() {
            String url = saImg;
            if (saImg.startsWith("http://taltelio-franchisee") || saImg.startsWith("http://tqmallcrm") || saImg.startsWith("http://taltelio-flash")) {
                url += "!small2c";
            }
            return url;
        }

        public void setSaImg(String saImg) {
            this.saImg = saImg;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public int getShopCount() {
            return shopCount;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTagStr() {
            return tagStr;
        }

        public void setTagStr(String tagStr) {
            this.tagStr = tagStr;
        }

        public boolean isFavor() {
            return isFavor;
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

        public String getCardNumber() {
            return cardNumber;
        }

        public long getMemberCardId() {
            return memberCardId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * Per-item comment count used as button data. Unlike Shop.ServiceCommentCount, it is
         * Parcelable but not Serializable.
         */
        public static class ServiceCommentCount implements Parcelable, IButtonData {
            int ii;//服务项目id
            int ec;//评论数量
            String in;//服务项目名称

            public int getIi() {
                return ii;
            }

            public int getEc() {
                return ec;
            }

            @Override
            public String getButtonText() {
                // The label joins the name and the count. Example: name A with ec 12 gives A(12).
                return in + "(" + ec + ")";
            }

            @Override
            public String getImageUrl() {
                return null;
            }

            public void setIi(int ii) {
                this.ii = ii;
            }

            public void setEc(int ec) {
                this.ec = ec;
            }

            public String getIn() {
                return in;
            }

            public void setIn(String in) {
                this.in = in;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as ii, ec, in; the Parcel constructor below must read the fields in
                // exactly this order.
                dest.writeInt(this.ii);
                dest.writeInt(this.ec);
                dest.writeString(this.in);
            }

            public ServiceCommentCount() {
            }

            /**
             * Reads the fields positionally, in the order writeToParcel wrote them. Any mismatch
             * shifts values into the wrong fields.
             */
            protected ServiceCommentCount(Parcel source) {
                this.ii = source.readInt();
                this.ec = source.readInt();
                this.in = source.readString();
            }

            /**
             * The static CREATOR that Android's Parcelable contract requires in order to rebuild
             * this type.
             */
            public static final Creator<ServiceCommentCount> CREATOR = new Creator<ServiceCommentCount>() {
                public ServiceCommentCount createFromParcel(Parcel source) {
                    return new ServiceCommentCount(source);
                }

                public ServiceCommentCount[] newArray(int size) {
                    return new ServiceCommentCount[size];
                }
            };
        }

        /**
         * A store's coupon notice. Name, icon, start time and end time are all Strings and are
         * passed through as given, with no date parsing.
         */
        public static class CouponNotice implements Parcelable {
            String couponName;
            String icon;
            String startTime;
            String endTime;
            String couponDesc;

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getCouponDesc() {
                return couponDesc;
            }

            public void setCouponDesc(String couponDesc) {
                this.couponDesc = couponDesc;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Five strings in a fixed order. A new field has to be added at the same position
                // here and in the Parcel constructor.
                dest.writeString(this.couponName);
                dest.writeString(this.icon);
                dest.writeString(this.startTime);
                dest.writeString(this.endTime);
                dest.writeString(this.couponDesc);
            }

            public CouponNotice() {
            }

            protected CouponNotice(Parcel in) {
                this.couponName = in.readString();
                this.icon = in.readString();
                this.startTime = in.readString();
                this.endTime = in.readString();
                this.couponDesc = in.readString();
            }

            /**
             * Lets Android's Parcelable mechanism recreate CouponNotice objects and arrays from a
             * Parcel.
             */
            public static final Creator<CouponNotice> CREATOR = new Creator<CouponNotice>() {
                public CouponNotice createFromParcel(Parcel source) {
                    return new CouponNotice(source);
                }

                public CouponNotice[] newArray(int size) {
                    return new CouponNotice[size];
                }
            };
        }

    }
}
