/*
 * Click listener that forwards any click on its view to the header view's onEnterShopClicked
 * handler.
 */
package com.taltelio.yunxiu.card.view;

import android.view.View;

class FranchiseeHeaderClickListener
    implements View.OnClickListener
{

    final FranchiseeHeaderView_ headerView;

    FranchiseeHeaderClickListener(FranchiseeHeaderView_ headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        this.headerView.onEnterShopClicked();
    }

}
