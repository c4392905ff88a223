/*
 * Forwards any click on the attached view to ViolationNeedInfoEditFragment_.onSubmitClicked,
 * regardless of which view fired it.
 */
package com.taltelio.yunxiu.violation;

import android.view.View;

class NeedInfoClickListener implements View.OnClickListener {
    final ViolationNeedInfoEditFragment_ needInfoFragment;

    NeedInfoClickListener(ViolationNeedInfoEditFragment_ needInfoFragment) {
        this.needInfoFragment = needInfoFragment;
    }

    @Override
    public void onClick(View v) {
        needInfoFragment.onSubmitClicked();
    }
}
