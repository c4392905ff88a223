/*
 * Forwards a click on the back control to the card list fragment's onBackPressed, keeping one
 * fixed fragment reference.
 */
package com.taltelio.yunxiu.card;

import android.view.View;

class CardListBackListener implements View.OnClickListener{
    final CardListFragment fragment;
    CardListBackListener(CardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
