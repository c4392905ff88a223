/*
 * Completes HistoryItemView by inflating item_history into itself, assigning its view fields and
 * then calling afterViews. Construction registers the view with its own notifier. The first
 * onFinishInflate inflates and notifies, and onViewChanged binds the fields before afterViews runs
 * bindViews.
 */
package com.taltelio.yunxiu.servicehistory.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryItemView_
    extends HistoryItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the fields are bound only once, even if onFinishInflate
     * is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HistoryItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no inflation callback, so build calls onFinishInflate directly
     * to load the layout before returning the instance.
     */
    public static HistoryItemView build(Context context) {
        HistoryItemView_ instance = new HistoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added to this view, then the notifier calls onViewChanged
            // on this instance.
            inflate(getContext(), R.layout.item_history, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The own notifier is installed only for the registration, so the listener lands on
        // onViewChangedNotifier_, and the previous notifier is put back at once.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewStatus = ((TextView) hasViews.findViewById(R.id.textViewStatus));
        textViewItem = ((TextView) hasViews.findViewById(R.id.textViewItem));
        textViewShop = ((TextView) hasViews.findViewById(R.id.textViewShop));
        textViewTime = ((TextView) hasViews.findViewById(R.id.textViewTime));
        textViewPrice = ((TextView) hasViews.findViewById(R.id.textViewPrice));
        textViewContentDes = ((TextView) hasViews.findViewById(R.id.textViewContentDes));
        btnComment = ((TextView) hasViews.findViewById(R.id.btnComment));
        textViewStateTime = ((TextView) hasViews.findViewById(R.id.textViewStateTime));
        textViewContent = ((TextView) hasViews.findViewById(R.id.textViewContent));
        // Called after every field is assigned, so bindViews finds textViewShop set and fills the
        // row if a record is already present.
        afterViews();
    }

}
