/*
 * Holds a card list response: one YXCard with a name and description, and a list of coupon
 * entries. Each coupon has a member id, shop name and id, card number, amount and service
 * descriptions. Both nested classes are inner rather than static, so each instance is tied to an
 * enclosing MyCardListResult, and creating one directly needs an outer instance, as in outer.new
 * YXCard().
 */
package com.taltelio.yunxiu.datamodel;

import java.util.List;

public class MyCardListResult {
    private YXCard yxCard;
    private List<OutletCouponListVO> outletCouponListVOList;

    public YXCard getYxCard() {
        return yxCard;
    }

    public void setYxCard(YXCard yxCard) {
        this.yxCard = yxCard;
    }

    public List<OutletCouponListVO> getOutletCouponListVOList() {
        return outletCouponListVOList;
    }

    public void setOutletCouponListVOList(List<OutletCouponListVO> outletCouponListVOList) {
        this.outletCouponListVOList = outletCouponListVOList;
    }

    public class YXCard {
        private String cardName;
        private String desc;

        public String getCardName() {
            return cardName;
        }

        public String getDesc() {
            return desc;
        }
    }

    public class OutletCouponListVO {
        /**
         * Boxed Long, so it can be null. Unboxing a null throws.
         */
        private Long memberId;
        private String shopName;
        private String userGlobalId;//店铺ID
        private String cardNumber;
        /**
         * Kept as text, so no numeric parsing happens here.
         */
        private String amount;
        private List<String> serviceDescList;

        public Long getMemberId() {
            return memberId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUserGlobalId() {
            return userGlobalId;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getAmount() {
            return amount;
        }

        public List<String> getServiceDescList() {
            return serviceDescList;
        }
    }
}
