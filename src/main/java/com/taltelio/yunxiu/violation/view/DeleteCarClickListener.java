/*
 * Click handler that posts a DeleteCarEvent through SApplication. The event carries the car id of
 * the violation held by its ViolationCarListItemView, and this handler removes nothing itself.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.garage.helper.DeleteCarEvent;

class DeleteCarClickListener implements View.OnClickListener {
    final ViolationCarListItemView carListItemView;

    DeleteCarClickListener(ViolationCarListItemView carListItemView) {
        this.carListItemView = carListItemView;
    }

    @Override
    public void onClick(View v) {
        SApplication.getInstance().postEvent(new DeleteCarEvent(carListItemView.violation.getCarId()));
    }
}
