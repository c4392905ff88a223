/*
 * Click handler for a hot-brand item that posts a BrandSelectEvent on the application's event bus
 * with the id and cname of the item's carModel; the model is read at click time, so a reused item
 * reports its current model.
 */
package com.taltelio.yunxiu.garage.view;

import android.view.View;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.garage.helper.BrandSelectEvent;

class BrandSelectClickListener implements View.OnClickListener {
    final SelectCarHotItemViewItemView itemView;

    BrandSelectClickListener(SelectCarHotItemViewItemView selectCarHotItemView) {
        this.itemView = selectCarHotItemView;
    }

    @Override
    public void onClick(View v) {
        SApplication.getInstance().postEvent(new BrandSelectEvent(itemView.carModel.getId(), itemView.carModel.getCname()));
    }
}
