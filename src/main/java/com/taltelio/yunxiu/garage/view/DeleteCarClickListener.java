/*
 * Positive-button handler of the delete dialog; it posts a DeleteCarEvent with the id of the row's
 * car on the application's event bus, reading the car when the button is clicked.
 */
package com.taltelio.yunxiu.garage.view;

import android.view.View;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.garage.helper.DeleteCarEvent;

class DeleteCarClickListener implements View.OnClickListener {
    final CarItemView carItemView;

    DeleteCarClickListener(CarItemView carItemView) {
        this.carItemView = carItemView;
    }

    @Override
    public void onClick(View v) {
        SApplication.getInstance().postEvent(new DeleteCarEvent(carItemView.car.getId()));
    }
}
