package com.taltelio.yunxiu.view.slidesublistview;

import android.view.animation.Animation;

/**
 * The slide-in of the sublist; the view is already visible when it starts.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final SlideSublistView sublistView;

    ShowAnimationListener(SlideSublistView sublistView) {
        this.sublistView = sublistView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
