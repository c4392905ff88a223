package com.taltelio.yunxiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class TScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * l and t are the new scroll position, oldl and oldt the previous one.
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }

    OnScrollListener onScrollListener;

    public TScrollView(Context context) {
        super(context);
    }

    public TScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * null removes the listener.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
