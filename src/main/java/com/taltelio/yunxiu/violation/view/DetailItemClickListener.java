/*
 * Forwards a click on the view it is attached to to shareViolation on the item view it was given
 * at construction.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

class DetailItemClickListener
        implements View.OnClickListener {

    final ViolationDetailItemView_ detailItemView;

    DetailItemClickListener(ViolationDetailItemView_ detailItemView) {
        this.detailItemView = detailItemView;
    }

    @Override
    public void onClick(View view) {
        detailItemView.shareViolation();
    }
}
