/*
 * Sends clicks on the dim background behind the sublist to the view's onHideRequested, which
 * slides the sublist out.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import android.view.View;

/**
 * 触摸背景需要隐藏Sublist
 */
class BackgroundClickListener implements View.OnClickListener {
    final SlideSublistView_ sublistView;

    BackgroundClickListener(SlideSublistView_ sublistView) {
        this.sublistView = sublistView;
    }

    @Override
    public void onClick(View v) {
        sublistView.onHideRequested();
    }
}
