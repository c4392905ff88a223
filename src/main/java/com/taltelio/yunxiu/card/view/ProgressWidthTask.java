/*
 * Sets the bar's width to a percentage of the progress view's width, less its padding on both
 * sides, floored at zero.
 */
package com.taltelio.yunxiu.card.view;

import android.view.ViewGroup;

class ProgressWidthTask
    implements Runnable
{

    final int percent;
    final MemberLevelProgressView progressView;

    ProgressWidthTask(MemberLevelProgressView progressView, int percent) {
        this.progressView = progressView;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Example: width 400 at 50 percent gives 200, padding 10 leaves 180; below zero becomes 0.
        int width = this.progressView.getWidth() * this.percent / 100;
        ViewGroup.LayoutParams lp = this.progressView.progressBar.getLayoutParams();
        int trueWidth = width - (2 * this.progressView.padding);
        if (trueWidth >= 0) {
            lp.width = trueWidth;
        } else {
            lp.width = 0;
        }
        this.progressView.progressBar.setLayoutParams(lp);
    }

}
