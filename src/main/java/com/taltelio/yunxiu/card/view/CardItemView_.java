/*
 * Supplies the working CardItemView by inflating the item_card layout into itself once. It then
 * looks up each child view and stores it in the parent's fields before the parent's after-view
 * setup runs. Construction registers this object on its own change notifier; build then triggers
 * inflation, and the notification that follows calls onViewChanged.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardItemView_
    extends CardItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardItemView_(Context context) {
        super(context);
        init_();
    }

    public static CardItemView build(Context context) {
        CardItemView_ instance = new CardItemView_(context);
        // Direct construction skips XML inflation, so onFinishInflate is called here to load the
        // layout and bind the views.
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

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. So the private
        // notifier is swapped in, this object is registered on it, and the previous notifier is
        // put back for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.textViewTitle));
        itemNamesText = ((TextView) hasViews.findViewById(R.id.textViewItemName));
        descriptionText = ((TextView) hasViews.findViewById(R.id.textViewDescribe));
        validityText = ((TextView) hasViews.findViewById(R.id.textViewAvaliableDate));
        colorText = ((TextView) hasViews.findViewById(R.id.textViewCodeNotice));
        codeText = ((TextView) hasViews.findViewById(R.id.textViewCode));
        topView = hasViews.findViewById(R.id.viewGear);
        stripView = hasViews.findViewById(R.id.viewTopbg);
        statusText = ((TextView) hasViews.findViewById(R.id.textViewOverdue));
        // Runs onAfterViews only after every field is assigned, so bindCard sees non-null views.
        onAfterViews();
    }

}
