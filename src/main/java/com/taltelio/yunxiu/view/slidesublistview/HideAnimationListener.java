/*
 * Listens to the slide-out animation that hideSublist starts and marks the sublist GONE when it
 * ends. The view therefore stays visible while it animates away, and showSublist's visibility
 * check passes later.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SlideSublistView sublistView;

    HideAnimationListener(SlideSublistView sublistView) {
        this.sublistView = sublistView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        sublistView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
