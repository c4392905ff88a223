/*
 * Forwards a click on a preorder row's cancel button to that row's onCancelClicked, which opens
 * the cancel page.
 */
package com.taltelio.yunxiu.preorder.view;

import android.view.View;

class PreorderItemCancelClickListener implements View.OnClickListener {
    final PreorderItemViewBuilder itemView;

    PreorderItemCancelClickListener(PreorderItemViewBuilder itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.onCancelClicked();
    }
}
