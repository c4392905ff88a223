/*
 * Ends the pull-to-refresh state of the fragment's list and sets which pull directions stay
 * enabled, based on the fragment's hasMore flag.
 */
package com.taltelio.yunxiu.shoplist;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshCompleteTask implements Runnable {

    final ShopListFragment fragment;

    RefreshCompleteTask(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        // With no further pages, only pull-down stays enabled, so pulling up cannot start another
        // load.
        if (!fragment.hasMore) {
            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
