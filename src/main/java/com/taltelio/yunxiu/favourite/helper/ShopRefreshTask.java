/*
 * Ends the shop list's refresh animation when run, then allows only pull-down if no further page
 * exists, or both directions otherwise.
 */
package com.taltelio.yunxiu.favourite.helper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopRefreshTask implements Runnable {
    final FavouritePagerAdapter adapter;
    final boolean hasMore;

    ShopRefreshTask(FavouritePagerAdapter adapter, boolean hasMore) {
        this.adapter = adapter;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        adapter.shopListView.onRefreshComplete();
        // Turning off pull-up stops requests past the last page.
        if (hasMore == false) {
            adapter.shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            adapter.shopListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
