/*
 * Forwards a tap on a history row's delete icon to that row's onDeleteClick, which posts the
 * delete event.
 */
package com.taltelio.yunxiu.search.history;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SearchHistoryItemView_ itemView;

    DeleteClickListener(SearchHistoryItemView_ itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.onDeleteClick();
    }
}
