/*
 * Builds and wires a SearchHistoryItemView: build inflates the row layout into the view, then the
 * view-change notifier calls onViewChanged, which binds the keyword text view, hooks the delete
 * icon and finally runs afterViews. Rows should be created through build, since the plain
 * constructor does not inflate anything.
 */
package com.taltelio.yunxiu.search.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHistoryItemView_ extends SearchHistoryItemView implements HasViews, OnViewChangedListener {
    private boolean viewInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SearchHistoryItemView_(Context context) {
        super(context);
        init_();
    }

    public static SearchHistoryItemView build(Context context) {
        SearchHistoryItemView_ instance = new SearchHistoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called again.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.item_search_history, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier so the registration lands on it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        keywordView = ((TextView) hasViews.findViewById(R.id.textViewKeyword));
        View view_iconViewDelete = hasViews.findViewById(R.id.iconViewDelete);

        // Without a delete icon in the layout the row just gets no click handler.
        if (view_iconViewDelete != null) {
            view_iconViewDelete.setOnClickListener(new DeleteClickListener(this));
        }

        afterViews();
    }
}
