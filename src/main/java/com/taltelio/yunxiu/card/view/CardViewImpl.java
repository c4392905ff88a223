package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates item_card into this view and assigns CardItemView's fields from it; create it through
 * build().
 */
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
        // Inflates only once, even if onFinishInflate is called again after build().
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initView() {
        // Registers this listener with this instance's notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gearView = hasViews.findViewById(R.id.viewGear);
        topBgView = hasViews.findViewById(R.id.viewTopbg);
        titleView = ((TextView) hasViews.findViewById(R.id.textViewTitle));
        describeView = ((TextView) hasViews.findViewById(R.id.textViewDescribe));
        availableDateView = ((TextView) hasViews.findViewById(R.id.textViewAvailableDate));
        codeView = ((TextView) hasViews.findViewById(R.id.textViewCode));
        codeNoticeView = ((TextView) hasViews.findViewById(R.id.textViewCodeNotice));
        itemNameView = ((TextView) hasViews.findViewById(R.id.textViewItemName));
        overdueView = ((TextView) hasViews.findViewById(R.id.textViewOverdue));
        // Called only after all fields are assigned.
        onAfterViews();
    }

}
