package com.taltelio.yunxiu.shop.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Slides the selected-tab background by changing its left margin on every animation frame.
 */
class CategoryTabAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CategoryTabView categoryTab;
    final int startMargin;
    final int endMargin;
    final RelativeLayout.LayoutParams tabParams;

    CategoryTabAnimationListener(CategoryTabView view, int start, int end, RelativeLayout.LayoutParams params) {
        categoryTab = view;
        startMargin = start;
        endMargin = end;
        tabParams = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        //tab底部背景偏移量
        int offset = (int) valueAnimator.getAnimatedValue();
        int leftMargin;
        // Only the sign of startMargin matters. A positive value adds the animated offset to
        // endMargin, otherwise it is subtracted. For example, end 200 and offset 30 give 230 or
        // 170.
        if (startMargin > 0) {
            leftMargin = endMargin + offset;
        } else {
            leftMargin = endMargin - offset;
        }
        tabParams.leftMargin = leftMargin;
        // Reassigning the params is what makes the new margin take effect.
        categoryTab.selectedBackground.setLayoutParams(tabParams);
    }
}
