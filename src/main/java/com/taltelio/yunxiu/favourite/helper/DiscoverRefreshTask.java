/*
 * Run after a delay to end the article list's refresh animation and to set which pulls are
 * allowed.
 */
package com.taltelio.yunxiu.favourite.helper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscoverRefreshTask implements Runnable {
    final FavouritePagerAdapter adapter;
    final boolean hasMore;

    DiscoverRefreshTask(FavouritePagerAdapter adapter, boolean hasMore) {
        this.adapter = adapter;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        adapter.discoverListView.onRefreshComplete();
        // With no further page only pull-down stays on, so pull-up loading is turned off;
        // otherwise both directions are on.
        if (hasMore == false) {
            adapter.discoverListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            adapter.discoverListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
