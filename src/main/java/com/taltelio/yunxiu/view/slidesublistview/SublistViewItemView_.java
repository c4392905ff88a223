/*
 * A subclass of SublistViewItemView that inflates item_sublistview into itself and binds titleView
 * and checkedIcon by id. It then calls refreshView so that data set earlier is shown. The
 * constructor registers this instance with its own notifier, and onFinishInflate fires it once.
 * The adapter creates rows through create, which calls onFinishInflate directly because a view
 * built in code is not inflated by the framework.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.view.IconView;

public final class SublistViewItemView_ extends SublistViewItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice if onFinishInflate runs again.
     */
    private boolean viewInjected_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SublistViewItemView_(Context context) {
        super(context);
        init_();
    }

    public SublistViewItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SublistViewItemView create(Context context) {
        SublistViewItemView_ instance_ = new SublistViewItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected_) {
            viewInjected_ = true;
            inflate(getContext(), R.layout.item_sublistview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, then restores the previous one
        // so other views are unaffected.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SublistViewItemView createWithAttributes(Context context, AttributeSet attrs) {
        SublistViewItemView_ instance_ = new SublistViewItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.findViewById(R.id.textViewTitle);
        checkedIcon = (IconView) hasViews.findViewById(R.id.iconViewChecked);
        // Applies any item data and check state that were stored before the views existed.
        refreshView();
    }
}
