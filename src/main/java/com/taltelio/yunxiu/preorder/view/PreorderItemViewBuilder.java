/*
 * Wires up PreorderItemView in code. build creates the view and inflates item_preorder into it
 * once, and then a per-instance notifier calls onViewChanged. That method looks up the child views
 * by id, attaches the three click listeners and triggers the first bind. The constructor alone
 * registers the notifier but inflates nothing, so callers go through build.
 */
package com.taltelio.yunxiu.preorder.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreorderItemViewBuilder extends PreorderItemView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when onFinishInflate runs more than once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public PreorderItemViewBuilder(Context context) {
        super(context);
        init();
    }

    public static PreorderItemView build(Context context) {
        PreorderItemViewBuilder builder = new PreorderItemViewBuilder(context);
        // The view is created in code, so this call inflates the layout and fills the fields
        // before the caller receives it.
        builder.onFinishInflate();
        return builder;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_preorder, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // registerOnViewChangedListener adds to whichever notifier is current, so swapping in this
        // instance's notifier and then restoring the previous one registers only on this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopNameText = ((TextView) hasViews.findViewById(R.id.textViewShop));
        statusText = ((TextView) hasViews.findViewById(R.id.textViewStatus));
        line1Text = ((TextView) hasViews.findViewById(R.id.textViewLine1));
        line2Text = ((TextView) hasViews.findViewById(R.id.textViewLine2));
        line3Text = ((TextView) hasViews.findViewById(R.id.textViewLine3));
        contentText = ((TextView) hasViews.findViewById(R.id.textViewContent));
        stateTimeText = ((TextView) hasViews.findViewById(R.id.textViewStateTime));
        priceText = ((TextView) hasViews.findViewById(R.id.textViewPrice));
        cancelButton = ((TextView) hasViews.findViewById(R.id.textViewCancel));
        deleteButton = ((TextView) hasViews.findViewById(R.id.textViewDelete));
        View layoutTop= hasViews.findViewById(R.id.layoutTop);
        // A missing id leaves that control without a listener instead of throwing.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new PreorderItemCancelClickListener(this));
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new PreorderItemDeleteClickListener(this));
        }
        if (layoutTop != null) {
            layoutTop.setOnClickListener(new PreorderItemShopClickListener(this));
        }
        // Runs after every field is assigned; if setNotification came earlier, this is the first
        // call that actually fills the texts.
        onViewsReady();
    }
}
