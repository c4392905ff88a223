/*
 * Drives the header's slide animation by writing each animated value straight into the header
 * layout's top margin.
 */
package com.taltelio.yunxiu.card;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.renrevan.plib.core.Logger;

class MarginAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final FranchiseeCardFragment fragment;
    MarginAnimListener(FranchiseeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt, or this cast
        // fails.
        int value = (int) animation.getAnimatedValue();
        Logger.debug(this, "hide height" + value);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.headerLayout.getLayoutParams();
        layoutParams.topMargin = value;
        fragment.headerLayout.setLayoutParams(layoutParams);
    }
}
