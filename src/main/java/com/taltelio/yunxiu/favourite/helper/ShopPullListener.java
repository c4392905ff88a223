/*
 * Turns pull gestures on the favourite shop list into bus events: pulling down first detaches the
 * list's empty view and then posts a pull-down event, while pulling up posts a pull-up event; the
 * loading is left to the listeners of those events.
 */
package com.taltelio.yunxiu.favourite.helper;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taltelio.yunxiu.core.SApplication;

class ShopPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FavouritePagerAdapter adapter;

    ShopPullListener(FavouritePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        adapter.shopListView.getRefreshableView().setEmptyView(null);
        SApplication.getInstance().postEvent(new FavouriteShopPullDownEvent());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        SApplication.getInstance().postEvent(new FavouriteShopPullUpEvent());
    }
}
