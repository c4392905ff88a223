/*
 * Click handler that forwards any click to requestRefresh on the ViolationDetailHeaderView_ it was
 * built with.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

class HeaderRefreshClickListener implements View.OnClickListener {
    final ViolationDetailHeaderView_ headerView;

    HeaderRefreshClickListener(ViolationDetailHeaderView_ headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        headerView.requestRefresh();
    }
}
