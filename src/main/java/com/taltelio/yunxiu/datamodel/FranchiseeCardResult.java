/*
 * Member card details for one shop: the card header fields plus the services still on the card.
 * Values are kept as received, and the balance stays as text rather than a number.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.List;

/**
 * 门店会员卡详情：卡信息和卡内服务
 */
public class FranchiseeCardResult {
    String shopName;
    String userGlobalId;// 门店id
    String cardNumber;
    String levelName;// 会员等级
    /**
     * 0 to 1; a negative value hides the level bar.
     */
    float levelPercent;
    String amount;// 余额
    List<ShopMemberCardServiceDTO> serviceList;

    public String getShopName() {
        return shopName;
    }

    public String getUserGlobalId() {
        return userGlobalId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getLevelName() {
        return levelName;
    }

    public float getLevelPercent() {
        return levelPercent;
    }

    public String getAmount() {
        return amount;
    }

    public List<ShopMemberCardServiceDTO> getServiceList() {
        return serviceList;
    }

    /**
     * 卡内的一项服务
     */
    public static class ShopMemberCardServiceDTO {
        String serviceName;
        int serviceCount;// 剩余次数
        /**
         * A missing type leaves the default 0, which falls in the grey case like every value other
         * than 1.
         */
        int type;// 1 未使用，其他显示为灰色
        long gmtCreate;// 毫秒
        long expireTime;// 毫秒

        public String getServiceName() {
            return serviceName;
        }

        public int getServiceCount() {
            return serviceCount;
        }

        public int getType() {
            return type;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
