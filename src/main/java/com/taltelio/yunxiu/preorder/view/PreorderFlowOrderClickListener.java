/*
 * Opens the order detail page for the flow view's serviceId when its order button is clicked,
 * reading the id at click time.
 */
package com.taltelio.yunxiu.preorder.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.order.OrderDetailFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;

class PreorderFlowOrderClickListener implements View.OnClickListener {
    final PreorderFlowView flowView;
    PreorderFlowOrderClickListener(PreorderFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public void onClick(View v) {
        // serviceId stays 0 until showArrived sets it, and a zero id opens nothing; an id of 1234
        // is passed as "1234" under "serviceID".
        if(flowView.serviceId!=0){
            Bundle args = new Bundle();
            args.putString("serviceID", String.valueOf(flowView.serviceId));
            PageManager.getInstance().openPageWithArgs(OrderDetailFragment_.class, args);
        }
    }
}
