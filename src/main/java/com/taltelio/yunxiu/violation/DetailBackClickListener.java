/*
 * Routes any click on the attached view to ViolationDetailFragment_.onBackClicked, so the detail
 * screen handles the back action itself.
 */
package com.taltelio.yunxiu.violation;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {

    final ViolationDetailFragment_ detailFragment;

    DetailBackClickListener(ViolationDetailFragment_ detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        detailFragment.onBackClicked();
    }
}
