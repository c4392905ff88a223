/*
 * Ends the comment list's refresh state and sets which pull directions it accepts. The fragment
 * posts it 200 ms after a list response.
 */
package com.taltelio.yunxiu.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshRunnable implements Runnable
{
    final DiscoverCommentFragment fragment;

    CommentRefreshRunnable(DiscoverCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        // With no further page only pull-down remains; otherwise pull-up stays enabled for the
        // next page.
        if (!fragment.hasMore) {
            fragment.listView.setMode(PullToRefreshBase.Mode
                    .PULL_FROM_START);
        } else {
            fragment.listView.setMode(PullToRefreshBase.Mode
                    .BOTH);
        }
    }
}
