/*
 * Moves a TabView's indicator sideways by writing each animated value into the indicator's left
 * margin.
 */
package com.taltelio.yunxiu.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * 修改margin的
 */
class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final TabView tabView;
    final RelativeLayout.LayoutParams layoutParams;

    MarginAnimationListener(TabView tabView, RelativeLayout.LayoutParams layoutParams) {
        this.tabView = tabView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Integer values, such as one created with
        // ValueAnimator.ofInt.
        int margin = (Integer) animation.getAnimatedValue();
        layoutParams.leftMargin = margin;
        // Setting the same params object again on every frame makes the indicator lay out again at
        // the new margin.
        tabView.indicator.setLayoutParams(layoutParams);
    }
}
