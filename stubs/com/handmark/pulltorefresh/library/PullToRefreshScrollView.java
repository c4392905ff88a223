// Stand-in for the pull-to-refresh library's PullToRefreshScrollView: a PullToRefreshBase around a
// ScrollView, which receives the content declared inside the layout tag. The ScrollView is the
// app's TScrollView, whose scroll position the shop page listens to.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.taltelio.yunxiu.view.TScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new TScrollView(context);
    }
}
