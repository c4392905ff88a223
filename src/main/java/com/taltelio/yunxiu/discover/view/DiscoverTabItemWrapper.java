/*
 * Binds DiscoverTabItem to its tab layout when the tab is created in code. Construction registers
 * the tab with a private notifier, and the first onFinishInflate inflates the layout and fires
 * that notifier. onViewChanged then assigns titleView and indicator and runs afterViews.
 */
package com.taltelio.yunxiu.discover.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoverTabItemWrapper
        extends DiscoverTabItem
        implements HasViews, OnViewChangedListener {

    private boolean inflated_ = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public DiscoverTabItemWrapper(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view built in code does not get that call. Without
     * it the tab would have no title or indicator views.
     */
    public static DiscoverTabItem build(Context context) {
        DiscoverTabItemWrapper instance = new DiscoverTabItemWrapper(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The inflated_ guard keeps a second call from adding the layout's children to this view
     * again.
     */
    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.item_discover_tab, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The own notifier is made current only for the registration and the previous one is put back,
     * so this listener is tied to viewNotifier alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleView = (TextView) hasViews.findViewById(R.id.textViewTabName);
        this.indicator = hasViews.findViewById(R.id.indicator);
        // afterViews is called only after both fields are set. It depends on them to show the
        // title and checked state, and it also makes the tab its own click listener.
        super.afterViews();
    }

}
