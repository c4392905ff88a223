/*
 * Click handler that forwards each click to the SelectCarBrandItemView_ it was built with, by
 * calling that view's onItemClick.
 */
package com.taltelio.yunxiu.garage.view;

import android.view.View;

class SelectCarBrandItemClickListener implements View.OnClickListener {
    final SelectCarBrandItemView_ itemView;

    SelectCarBrandItemClickListener(SelectCarBrandItemView_ selectCarBrandItemView) {
        itemView = selectCarBrandItemView;
    }

    @Override
    public void onClick(View v) {
        itemView.onItemClick();
    }
}
