/*
 * Level progress bar: a bordered background with a child view added in code, and 1 pixel of
 * padding on each side so the border stays visible.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;

public class MemberLevelProgressView extends RelativeLayout {
    View progressBar;
    int padding = 1;

    public MemberLevelProgressView(Context context) {
        super(context);
        init();
    }

    public MemberLevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.bg_card_level);
        setPadding(padding, padding, padding, padding);
        progressBar = new View(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressBar.setBackgroundResource(R.drawable.bg_card_level_progress);
        // The bar starts at WRAP_CONTENT width and fills the full height inside the padding.
        addView(progressBar, layoutParams);
    }

    public void setProgress(int percent) {
        // post queues a ProgressWidthTask to run later on the view's UI thread rather than at
        // once.
        post(new ProgressWidthTask(this, percent));
    }
}
