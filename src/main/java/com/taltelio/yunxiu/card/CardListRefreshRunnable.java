/*
 * Ends the card list's pull-to-refresh animation, then chooses the pull mode from the fragment's
 * hasMore flag.
 */
package com.taltelio.yunxiu.card;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CardListRefreshRunnable implements Runnable{
    final CardListFragment fragment;
    CardListRefreshRunnable(CardListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        if (!fragment.hasMore) {
            //没有更多数据时只保留下拉刷新
            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            // With more pages left, both pull directions stay enabled.
            fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
