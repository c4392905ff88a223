/*
 * Turns pull gestures on the favourite article list into bus events: pulling down first detaches
 * the list's empty view and posts a pull-down event, pulling up posts a pull-up event, and the
 * loading is left to the listeners of those events.
 */
package com.taltelio.yunxiu.favourite.helper;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taltelio.yunxiu.core.SApplication;

class DiscoverPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FavouritePagerAdapter adapter;

    DiscoverPullListener(FavouritePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Without an empty view the ListView shows no placeholder while the reload runs.
        adapter.discoverListView.getRefreshableView().setEmptyView(null);
        SApplication.getInstance().postEvent(new FavouriteDiscoverPullDownEvent());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        SApplication.getInstance().postEvent(new FavouriteDiscoverPullUpEvent());
    }
}
