/*
 * Forwards each click to owner.showServiceDialog, which calls PhoneDialer.dialServiceTel; the
 * listener keeps only its owner.
 */
package com.taltelio.yunxiu.order.view;

import android.view.View;

class ServiceButtonListener implements android.view.View.OnClickListener {
    final OrderItemViewImpl owner;

    ServiceButtonListener(OrderItemViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showServiceDialog();
    }
}
