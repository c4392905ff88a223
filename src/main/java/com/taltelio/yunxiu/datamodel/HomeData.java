/*
 * Everything the home page needs in one response: carousel banners, first-level category entries,
 * recommended shops, the total shop count and the package page address. The nested types are plain
 * holders whose values are kept as received.
 */
package com.taltelio.yunxiu.datamodel;

import com.renrevan.plib.view.carouselviewpager.CarouselItem;

import java.util.List;

/**
 * 首页数据：轮播、一级分类、推荐门店
 */
public class HomeData {
    List<Banner> banners;
    List<FirstCategory> items;// 一级分类
    /**
     * Reuses the shop type from ShopList, so home cards and the shop list share one model.
     */
    List<ShopList.ShopV2> shopList;
    /**
     * total is a separate number from the size of shopList and is not computed from it.
     */
    int total;// 门店总数
    String servicePackageUrl;// 服务套餐页地址

    public List<Banner> getBanners() {
        return banners;
    }

    public List<FirstCategory> getItems() {
        return items;
    }

    public List<ShopList.ShopV2> getShopList() {
        return shopList;
    }

    public int getTotal() {
        return total;
    }

    public String getServicePackageUrl() {
        return servicePackageUrl;
    }

    /**
     * 轮播图
     */
    public static class Banner implements CarouselItem {
        String imageUrl;// 图片，轮播显示用
        String jumpUrl;// 点击跳转地址，为空不跳转

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /**
     * 一级分类
     */
    public static class FirstCategory {
        String name;
        String imageUrl;
        String tag;// 角标文字，为空不显示
        String url;// 点击跳转地址

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }
    }
}
