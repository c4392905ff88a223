/*
 * Forwards every click on the attached view to share on the ShopTopbar_ given at construction.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.View;

class ShopTopbarFirstActionListener implements View.OnClickListener
{
    final ShopTopbar_ topbar;

    ShopTopbarFirstActionListener(ShopTopbar_ shopTopbar) {
        topbar = shopTopbar;
    }

    @Override
    public void onClick(View view) {
        topbar.share();
    }
}
