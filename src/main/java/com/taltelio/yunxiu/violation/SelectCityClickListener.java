/*
 * Sends any click on the attached view to ViolationSelectCityFragment_.onBackClicked; which view
 * was clicked does not matter.
 */
package com.taltelio.yunxiu.violation;

import android.view.View;

class SelectCityClickListener  implements View.OnClickListener {

    final ViolationSelectCityFragment_ selectCityFragment;

    SelectCityClickListener(ViolationSelectCityFragment_ selectCityFragment) {
        this.selectCityFragment = selectCityFragment;
    }

    @Override
    public void onClick(View v) {
        selectCityFragment.onBackClicked();
    }
}
