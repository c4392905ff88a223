/*
 * Ends the comment list's refresh animation and sets its pull mode from hasMore: pulling only from
 * the start when no more comments remain, and from both ends otherwise.
 */
package com.taltelio.yunxiu.shop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshModeRunnable implements Runnable {
    final ShopCommentFragment fragment;

    PullRefreshModeRunnable(ShopCommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentList.onRefreshComplete();
        if (!fragment.hasMore) {
            fragment.commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            fragment.commentList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
