/*
 * Subclass that inflates view_marker_inshop into itself and binds the title and address views of
 * ShopMarkerView by id. The constructor registers this object on its own notifier. build then
 * calls onFinishInflate, which inflates once, fires the notifier so onViewChanged finds the
 * children and runs setupViews, and then calls the superclass.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

public final class ShopMarkerViewInflated extends ShopMarkerView  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ShopMarkerViewInflated(final Context context) {
        super(context);
        init();
    }

    /**
     * A bare constructor does not inflate, so only build returns a view with its text fields set.
     */
    public static ShopMarkerView build(Context context) {
        ShopMarkerViewInflated instance = new ShopMarkerViewInflated(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.view_marker_inshop, this);
            notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Temporarily makes this instance's notifier current so the registration lands on it, then
        // restores the previous one.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        titleView = (TextView) hasViews.findViewById(R.id.textViewTitle);
        addressView = (TextView) hasViews.findViewById(R.id.textViewAddress);
        setupViews();
    }

}
