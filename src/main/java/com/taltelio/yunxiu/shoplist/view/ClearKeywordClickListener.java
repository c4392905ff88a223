/*
 * Forwards a click to the topbar's onClearKeyword, which posts a KeywordClearEvent and hides the
 * keyword bar.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class ClearKeywordClickListener implements android.view.View.OnClickListener {
    final TopBarShopList_ topBar;

    ClearKeywordClickListener(TopBarShopList_ topbarshoplist) {
        super();
        topBar = topbarshoplist;
    }

    @Override
    public void onClick(View view) {
        topBar.onClearKeyword();
    }
}
