/*
 * Builds a working OrderItemView in code: it inflates the item_order layout into itself, binds
 * each text view by id, wires click listeners to the base class's service, comment and shop
 * actions, then refreshes. Binding runs through an AndroidAnnotations OnViewChangedNotifier owned
 * by each instance and is triggered once by onFinishInflate.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 订单列表的单项目
 */
public final class OrderItemViewImpl extends OrderItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public OrderItemViewImpl(Context context) {
        super(context);
        init();
    }

    /**
     * A view created with the constructor alone stays unbound, so updateViews does nothing; build
     * calls onFinishInflate itself to inflate and bind.
     */
    public static OrderItemView build(Context context) {
        OrderItemViewImpl instance = new OrderItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and bound twice if onFinishInflate is
        // called again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_order, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // registerOnViewChangedListener adds to the current static notifier, so this swaps in the
        // instance's own notifier for that call and restores the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopNameView = (TextView) hasViews.findViewById(R.id.textViewShop);
        statusView = (TextView) hasViews.findViewById(R.id.textViewStatus);
        itemView = (TextView) hasViews.findViewById(R.id.textViewItem);
        timeView = (TextView) hasViews.findViewById(R.id.textViewTime);
        contentView = (TextView) hasViews.findViewById(R.id.textViewContent);
        stateTimeView = (TextView) hasViews.findViewById(R.id.textViewStateTime);
        priceView = (TextView) hasViews.findViewById(R.id.textViewPrice);
        commentButton = (TextView) hasViews.findViewById(R.id.btnComment);
        contentDesView = (TextView) hasViews.findViewById(R.id.textViewContentDes);
        View btnService = hasViews.findViewById(R.id.btnService);
        View layoutTop = hasViews.findViewById(R.id.layoutTop);
        // Each listener is attached only if the layout has that id; the fields themselves may stay
        // null.
        if (btnService != null) {
            btnService.setOnClickListener(new ServiceButtonListener(this));
        }
        if (commentButton != null) {
            commentButton.setOnClickListener(new CommentButtonListener(this));
        }
        if (layoutTop != null) {
            layoutTop.setOnClickListener(new ShopLayoutListener(this));
        }
        // Runs updateViews now that the fields are bound, showing any order set before inflation.
        refresh();
    }
}
