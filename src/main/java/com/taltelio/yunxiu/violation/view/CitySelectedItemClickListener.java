/*
 * Click handler that posts a SublistItemSelecteEvent through SApplication. The event carries the
 * city held by its ViolationCitySelectedItemView and the flag false, and the clicked view itself
 * is never read.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.view.slidesublistview.SublistItemSelecteEvent;

class CitySelectedItemClickListener implements View.OnClickListener {
    final ViolationCitySelectedItemView citySelectedItemView;

    CitySelectedItemClickListener(ViolationCitySelectedItemView citySelectedItemView) {
        this.citySelectedItemView = citySelectedItemView;
    }

    @Override
    public void onClick(View v) {
        SApplication.getInstance().postEvent(new SublistItemSelecteEvent(citySelectedItemView.city, false));
    }
}
