/*
 * Ends a franchisee card load by clearing the fragment's loading flag and stopping the refresh
 * animation. It then sets the pull mode from the hasMore entry kept for the current tab.
 */
package com.taltelio.yunxiu.card;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FranchiseeCardRefreshRunnable implements Runnable{
    final FranchiseeCardFragment fragment;
    FranchiseeCardRefreshRunnable(FranchiseeCardFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.loading = false;
        fragment.listView.onRefreshComplete();
        Boolean hasMore = fragment.hasMoreByType.get(fragment.currentTab);
        // A tab with no entry yet counts as having more, and that is stored, so its first load
        // leaves pull-from-end on.
        if (hasMore == null) {
            hasMore = true;
            fragment.hasMoreByType.put(fragment.currentTab, true);
        }
        if (!hasMore) {
            // With nothing more to load for this tab, pulling is switched off in both directions.
            fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else{
            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }
}
