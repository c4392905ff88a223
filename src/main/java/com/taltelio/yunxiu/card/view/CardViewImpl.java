/*
 * Builds a CardItemView row: build constructs it and calls onFinishInflate, which inflates
 * item_card once, after which onViewChanged binds nine child views by id into the parent's fields
 * and calls onAfterViews. The constructor registers this instance's listener on its own notifier,
 * and alreadyInflated_ keeps repeated onFinishInflate calls from inflating twice.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardViewImpl
    extends CardItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardViewImpl(Context context) {
        super(context);
        initView();
    }

    public static CardItemView build(Context context) {
        CardViewImpl instance = new CardViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers on this instance's notifier only, by swapping it in and restoring the previous
     * one.
     */
    private void initView() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Several fields take ids of other names: viewGear feeds topView, viewTopbg feeds
        // stripView and textViewOverdue feeds statusText.
        topView = hasViews.findViewById(R.id.viewGear);
        stripView = hasViews.findViewById(R.id.viewTopbg);
        titleText = ((TextView) hasViews.findViewById(R.id.textViewTitle));
        descriptionText = ((TextView) hasViews.findViewById(R.id.textViewDescribe));
        validityText = ((TextView) hasViews.findViewById(R.id.textViewAvailableDate));
        codeText = ((TextView) hasViews.findViewById(R.id.textViewCode));
        colorText = ((TextView) hasViews.findViewById(R.id.textViewCodeNotice));
        itemNamesText = ((TextView) hasViews.findViewById(R.id.textViewItemName));
        statusText = ((TextView) hasViews.findViewById(R.id.textViewOverdue));
        onAfterViews();
    }

}
