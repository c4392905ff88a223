/*
 * Builds an OrderServingItemView in code by inflating item_orderdetail_serving into itself and
 * binding the name, amount and price text views by id through an AndroidAnnotations notifier owned
 * by each instance, then refreshing. build is the entry point, since it calls onFinishInflate to
 * start that binding.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 表示施工单的单项目
 */
public final class OrderServingItemViewImpl extends OrderServingItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public OrderServingItemViewImpl(Context context) {
        super(context);
        init();
    }

    public static OrderServingItemView build(Context context) {
        OrderServingItemViewImpl instance = new OrderServingItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout a second time when onFinishInflate runs again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_orderdetail_serving, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The swap points the static registration at this instance's notifier, then restores the
        // earlier one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field itemNameView binds to the id textViewItem; the other two fields share the
        // names of their ids' suffixes.
        itemNameView = (TextView) hasViews.findViewById(R.id.textViewItem);
        amountView = (TextView) hasViews.findViewById(R.id.textViewAmount);
        priceView = (TextView) hasViews.findViewById(R.id.textViewPrice);
        refresh();
    }
}
