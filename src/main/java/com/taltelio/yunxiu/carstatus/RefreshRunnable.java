/*
 * Runs one second after a news reply. It stops the refresh indicator and allows pull-up only while
 * hasMore is true; otherwise only pull-down stays enabled.
 */
package com.taltelio.yunxiu.carstatus;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class RefreshRunnable implements Runnable {

    final CarStatusFragment fragment;

    RefreshRunnable(CarStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        if (!fragment.hasMore) {
            fragment.listView.setMode(Mode.PULL_FROM_START);
        } else {
            fragment.listView.setMode(Mode.BOTH);
        }
    }
}
