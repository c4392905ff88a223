/*
 * Routes any click on the attached view to ViolationDetailFragment_.onShareClicked; the clicked
 * view itself is ignored.
 */
package com.taltelio.yunxiu.violation;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {

    final ViolationDetailFragment_ detailFragment;

    DetailActionClickListener(ViolationDetailFragment_ detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        detailFragment.onShareClicked();
    }
}
