/*
 * Animation listener set by hideShopInfo. When the fade-and-slide-out ends, it makes the shop info
 * panel invisible, so showShopInfo's next call animates the panel in again.
 */
package com.taltelio.yunxiu.map;

import android.view.View;
import android.view.animation.Animation;

class ShopInfoHideListener implements Animation.AnimationListener {
    final MapFragment2 fragment;

    ShopInfoHideListener(MapFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.shopInfoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
