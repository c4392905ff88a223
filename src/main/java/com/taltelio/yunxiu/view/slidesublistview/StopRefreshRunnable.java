/*
 * Ends a sublist load. addItems posts it; it clears the list's refreshing state and then disables
 * pulling until showSublist turns it on again.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StopRefreshRunnable implements Runnable {
    final SlideSublistView sublistView;

    StopRefreshRunnable(SlideSublistView slideSublistView) {
        this.sublistView=slideSublistView;
    }

    @Override
    public void run() {
        sublistView.listView.onRefreshComplete();
        sublistView.listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
