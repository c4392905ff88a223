/*
 * Opens the package detail page for the service shown by a ShopServiceItemView, then logs an
 * analytics event for that click. Both the page arguments and the event read subService and
 * userGlobalId from the view at click time, so they follow whatever item is currently bound.
 */
package com.taltelio.yunxiu.shop.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.shop.PackageDetailFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * ShopServiceItemView点击事件
 */
class ShopServiceItemClickListener implements View.OnClickListener {
    final ShopServiceItemView itemView;

    ShopServiceItemClickListener(ShopServiceItemView view) {
        itemView = view;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("packageId", String.valueOf(itemView.subService.getServiceId()));
        args.putString("shopugi", itemView.userGlobalId);
        args.putString("price", itemView.subService.getServicePrice());
        // Pre-ordering is always allowed when the page is opened from here.
        args.putBoolean("canPreorder", true);
        PageManager.getInstance().openPageWithArgs(PackageDetailFragment_.class, args);

        //监听事件
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("serviceId", String.valueOf(itemView.subService.getServiceId()));
        map.put("ugi", String.valueOf(itemView.userGlobalId));
        MobclickAgent.onEvent(itemView.getContext(), "listOrShopEnterPackageDetail", map);
    }
}
