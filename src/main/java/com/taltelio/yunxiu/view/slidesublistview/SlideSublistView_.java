/*
 * A subclass that binds SlideSublistView's views. It inflates view_slide_sublist into itself once,
 * finds the child views by id, wires the background click and then runs setupListView.
 * Construction registers this instance with its own OnViewChangedNotifier, and onFinishInflate
 * fires that notifier, so onViewChanged runs after the layout is inflated. create and
 * createWithAttributes call onFinishInflate right away, because a view constructed in code never
 * receives that call from the framework.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.R;

public final class SlideSublistView_ extends SlideSublistView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated a second time if onFinishInflate is called again.
     */
    private boolean viewInjected_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SlideSublistView_(Context context) {
        super(context);
        init_();
    }

    public SlideSublistView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SlideSublistView create(Context context) {
        SlideSublistView_ instance_ = new SlideSublistView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected_) {
            viewInjected_ = true;
            inflate(getContext(), R.layout.view_slide_sublist, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own while registering and
        // then restored, so the listener is added to onViewChangedNotifier_ only.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SlideSublistView createWithAttributes(Context context, AttributeSet attrs) {
        SlideSublistView_ instance_ = new SlideSublistView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentText = (TextView) hasViews.findViewById(R.id.textViewParent);
        backgroundView = hasViews.findViewById(R.id.viewBackground);
        contentLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutContent);
        listView = (PullToRefreshListView) hasViews.findViewById(R.id.listView);
        // The click is wired only if the layout contains a view with that id.
        if (backgroundView != null) {
            backgroundView.setOnClickListener(new BackgroundClickListener(this));
        }
        setupListView();
    }
}
