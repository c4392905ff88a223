/*
 * Ends the list's refresh state and sets which pull gestures it accepts: both ends while the
 * fragment's hasMore flag is set, otherwise only pulling from the start, so loading more is
 * offered only when more orders exist.
 */
package com.taltelio.yunxiu.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListModeRunnable implements Runnable {
    final OrderListFragment fragment;

    OrderListModeRunnable(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
        if (this.fragment.hasMore) {
            this.fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
