/*
 * Ends the list's pull-to-refresh state, then sets the allowed pull directions from the fragment's
 * hasMore flag, read when run rather than when created.
 */
package com.taltelio.yunxiu.preorder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PreorderListRefreshRunnable implements Runnable {
    final PreorderListFragment fragment;

    PreorderListRefreshRunnable(PreorderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        // With no more pages only pull-from-start refresh remains; otherwise the end can be pulled
        // too.
        if (!fragment.hasMore) {
            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
