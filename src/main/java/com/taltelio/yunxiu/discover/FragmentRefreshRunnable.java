/*
 * Finishes a discover-list request on the UI thread after the 200 ms delay. It clears the
 * fragment's loading flag, ends the refresh animation and allows pull-up only while hasMore is
 * true.
 */
package com.taltelio.yunxiu.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FragmentRefreshRunnable implements Runnable {
    final DiscoverFragment fragment;

    FragmentRefreshRunnable(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void run() {
        fragment.loading = false;
        fragment.listView.onRefreshComplete();
        if (!fragment.hasMore) {
            fragment.listView.setMode(PullToRefreshBase.Mode
                    .PULL_FROM_START);
        } else {
            fragment.listView.setMode(PullToRefreshBase.Mode
                    .BOTH);
        }
    }
}
