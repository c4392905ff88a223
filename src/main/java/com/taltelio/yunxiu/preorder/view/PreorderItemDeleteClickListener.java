/*
 * Forwards a delete-button click to the row's onDeleteClicked, which posts a PreorderDeleteEvent
 * carrying the row's id.
 */
package com.taltelio.yunxiu.preorder.view;

import android.view.View;

class PreorderItemDeleteClickListener implements View.OnClickListener {
    final PreorderItemViewBuilder itemView;

    PreorderItemDeleteClickListener(PreorderItemViewBuilder itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.onDeleteClicked();
    }
}
