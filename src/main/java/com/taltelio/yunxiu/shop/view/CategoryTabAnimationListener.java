package com.taltelio.yunxiu.shop.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Slides the selected-tab background by changing its left margin on every animation frame.
 */
class CategoryTabAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CategoryTabView categoryTab;
    final int range;
    final int startMargin;
    final RelativeLayout.LayoutParams tabParams;

    CategoryTabAnimationListener(CategoryTabView view, int range, int startMargin, RelativeLayout.LayoutParams params) {
        categoryTab = view;
        this.range = range;
        this.startMargin = startMargin;
        tabParams = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        //tab底部背景偏移量
        int offset = (int) valueAnimator.getAnimatedValue();
        int leftMargin;
        // Only the sign of range matters. A positive value adds the animated offset to
        // startMargin, otherwise it is subtracted. For example, start 200 and offset 30 give 230
        // or 170.
        if (range > 0) {
            leftMargin = startMargin + offset;
        } else {
            leftMargin = startMargin - offset;
        }
        tabParams.leftMargin = leftMargin;
        // Reassigning the params is what makes the new margin take effect.
        categoryTab.selectedBackground.setLayoutParams(tabParams);
    }
}
