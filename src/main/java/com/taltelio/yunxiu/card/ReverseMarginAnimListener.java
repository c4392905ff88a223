/*
 * Animates the header's top margin in the opposite direction to the animated value, starting from
 * a fixed margin.
 */
package com.taltelio.yunxiu.card;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.renrevan.plib.core.Logger;

class ReverseMarginAnimListener implements ValueAnimator.AnimatorUpdateListener{
    final FranchiseeCardFragment fragment;
    final int margin ;
    ReverseMarginAnimListener(FranchiseeCardFragment fragment, int margin) {
        this.fragment = fragment;
        this.margin = margin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        Logger.debug(this, "hide height" + value);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.headerLayout.getLayoutParams();
        // Subtracting from the fixed margin reverses the motion: with margin 200, a value of 50
        // gives a top margin of 150.
        layoutParams.topMargin = margin - value;
        fragment.headerLayout.setLayoutParams(layoutParams);
    }
}
