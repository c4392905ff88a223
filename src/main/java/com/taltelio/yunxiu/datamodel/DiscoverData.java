/*
 * Holds one page of the discover feed together with the filter tabs shown above it. Most of the
 * item fields are read-only. The favourite and like counts and their flags have setters, so an
 * item already on screen can be changed in place without reloading the page.
 */
package com.taltelio.yunxiu.datamodel;

import com.renrevan.plib.view.IButtonData;

import java.util.List;

/**
 * 发现列表：一页发现内容和顶部的筛选标签
 */
public class DiscoverData {
    List<Discover> list;
    List<Filter> filter;

    public List<Discover> getList() {
        return list;
    }

    public List<Filter> getFilter() {
        return filter;
    }

    /**
     * 一条发现
     */
    public static class Discover {
        int id;
        String title;
        String summary;
        String banner;// 大图
        String shopId;// 为空表示不属于门店
        String shopName;
        String shopIcon;
        String shareUrl;
        String shareIcon;
        /**
         * favNum pairs with isLoved and thumbNum pairs with thumbed; the setters change only one
         * value each.
         */
        int favNum;// 收藏数
        int reviewNum;// 评论数
        int thumbNum;// 点赞数
        boolean isLoved;// 是否已收藏
        boolean thumbed;// 是否已点赞
        /**
         * canFav and canReview come from the server only; unlike isLoved and thumbed, they have no
         * setters.
         */
        boolean canFav;
        boolean canReview;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getBanner() {
            return banner;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public int getFavNum() {
            return favNum;
        }

        /**
         * Only stores the number; a caller that toggles the favourite has to update favNum and
         * isLoved together to keep them in step.
         */
        public void setFavNum(int favNum) {
            this.favNum = favNum;
        }

        public int getReviewNum() {
            return reviewNum;
        }

        public int getThumbNum() {
            return thumbNum;
        }

        /**
         * Like setFavNum, this stores the count only, and thumbed has to be changed alongside it.
         */
        public void setThumbNum(int thumbNum) {
            this.thumbNum = thumbNum;
        }

        public boolean isLoved() {
            return isLoved;
        }

        public void setIsLoved(boolean isLoved) {
            this.isLoved = isLoved;
        }

        public boolean isThumbed() {
            return thumbed;
        }

        public void setThumbed(boolean thumbed) {
            this.thumbed = thumbed;
        }

        public boolean isCanFav() {
            return canFav;
        }

        public boolean isCanReview() {
            return canReview;
        }
    }

    /**
     * 筛选标签，shown as a text-only tab.
     */
    public static class Filter implements IButtonData {
        int id;
        String name;

        /**
         * Only name reaches the tab, through getButtonText; id is kept for the caller through
         * getId.
         */
        public int getId() {
            return id;
        }

        @Override
        public String getButtonText() {
            return name;
        }

        @Override
        public String getImageUrl() {
            // No image; the tab shows its text only.
            return null;
        }
    }
}
