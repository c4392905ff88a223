/*
 * Click listener for a recommended-shop item. It opens that shop's page with its user global ID as
 * "shopId" and records a "homeRecommandShop" analytics event through MobclickAgent.
 */
package com.taltelio.yunxiu.home.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.umeng.analytics.MobclickAgent;

class RecommandShopClickListener
        implements View.OnClickListener {

    final HomeRecommandShopItemView shopView;

    RecommandShopClickListener(HomeRecommandShopItemView shopView) {
        this.shopView = shopView;
    }

    @Override
    public void onClick(View view) {
        // Clicks before a shop is bound do nothing: there is no navigation and no event.
        if (shopView.shop != null) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopView.shop.getUserGlobalId());
            PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
            MobclickAgent.onEvent(shopView.getContext(), "homeRecommandShop");
        }
    }
}
