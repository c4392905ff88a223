/*
 * Click handler for a car row in the violation list that branches on the row's violation. A
 * completed violation opens ViolationDetailFragment_ through PageManager, and any other violation
 * calls the row's openEdit instead.
 */
package com.taltelio.yunxiu.violation.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.violation.ViolationDetailFragment_;

class ViolationCarListItemClickListener implements View.OnClickListener {
    final ViolationCarListItemView carListItemView;

    ViolationCarListItemClickListener(ViolationCarListItemView carListItemView) {
        this.carListItemView = carListItemView;
    }

    @Override
    public void onClick(View v) {
        if (carListItemView.violation.isCompleted()) {
            Bundle bundle = new Bundle();
            // The numeric id is passed on as a String under violationId.
            bundle.putString("violationId", String.valueOf(carListItemView.violation.getId()));
            PageManager.getInstance().openPageWithArgs(ViolationDetailFragment_.class, bundle);
        } else {
            carListItemView.openEdit();
        }
    }
}
