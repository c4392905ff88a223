/*
 * Inflates the item_home_category layout into a HomeCategoryItemView, finds its child views by id
 * and then runs init. The constructors register this view with its own notifier; onFinishInflate
 * inflates the layout and fires that notifier, which calls onViewChanged. Views built in code
 * should come from create, which calls onFinishInflate itself.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeCategoryItemView_ extends HomeCategoryItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeCategoryItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeCategoryItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HomeCategoryItemView create(Context context) {
        HomeCategoryItemView_ view = new HomeCategoryItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again and adding
        // duplicate children.
        if (! alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_home_category, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, then puts the previous one back so
        // other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomeCategoryItemView create(Context context, AttributeSet attrs) {
        HomeCategoryItemView_ view = new HomeCategoryItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((CustomDraweeView) hasViews.findViewById(R.id.draweeViewIcon));
        nameView = ((TextView) hasViews.findViewById(R.id.textViewName));
        tagView = ((TextView) hasViews.findViewById(R.id.textViewTag));
        // Runs after every view field is assigned, so init can bind data.
        init();
    }
}
