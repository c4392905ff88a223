/*
 * Click listener that opens ShopFragment_ for the member card's shop, passing the shop's user
 * global ID under the "shopId" argument key.
 */
package com.taltelio.yunxiu.home.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;

class MemberCardClickListener
        implements View.OnClickListener {

    final HomeMemberCardItemView memberCardView;

    MemberCardClickListener(HomeMemberCardItemView memberCardView) {
        this.memberCardView = memberCardView;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The shop is read from the card at click time, so the page opens for the card's latest
        // bound shop.
        bundle.putString("shopId", memberCardView.shop.getUserGlobalId());
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
    }
}
