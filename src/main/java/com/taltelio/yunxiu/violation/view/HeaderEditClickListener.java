/*
 * Click handler that forwards any click to openEdit on the ViolationDetailHeaderView_ it was built
 * with.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

class HeaderEditClickListener implements View.OnClickListener {
    final ViolationDetailHeaderView_ headerView;

    HeaderEditClickListener(ViolationDetailHeaderView_ headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        headerView.openEdit();
    }
}
