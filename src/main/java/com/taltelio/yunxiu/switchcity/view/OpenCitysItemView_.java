/*
 * Subclass that inflates item_opencitys into itself exactly once and then binds the views through
 * an OnViewChangedNotifier. Each constructor registers this view as a listener on its own
 * notifier. onFinishInflate inflates the layout and fires the notifier, which runs onViewChanged
 * to look up both TextViews, attach the click handler and call onViewsReady. The build factories
 * call onFinishInflate themselves because a view created in code does not receive that callback
 * from layout inflation.
 */
package com.taltelio.yunxiu.switchcity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpenCitysItemView_ extends OpenCitysItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called by build and then
     * again by the framework.
     */
    private boolean hasInflated_ = false;

    private final OnViewChangedNotifier annotationHelper_ = new OnViewChangedNotifier();

    public OpenCitysItemView_(Context context) {
        super(context);
        // The parent's initOrientation is private, so this calls the separate method declared
        // below, not the one that sets the orientation.
        initOrientation();
    }

    public OpenCitysItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    public static OpenCitysItemView build(Context context) {
        OpenCitysItemView_ instance_ = new OpenCitysItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated_) {
            hasInflated_ = true;
            // Inflates with this view as the root, so the layout's children are added directly
            // into this LinearLayout.
            inflate(getContext(), R.layout.item_opencitys, this);
            annotationHelper_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initOrientation() {
        // Temporarily makes this view's notifier the current one so that registration goes to it,
        // then restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousHelper_ = OnViewChangedNotifier.replaceNotifier(annotationHelper_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousHelper_);
    }

    public static OpenCitysItemView build(Context context, AttributeSet attrs) {
        OpenCitysItemView_ instance_ = new OpenCitysItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        firstLetterView = (TextView) hasViews.findViewById(R.id.textViewProvince);
        cityNameView = (TextView) hasViews.findViewById(R.id.textViewCity);
        if (cityNameView != null) {
            // Clicks are wired here through ItemClickListener, which calls onItemClick, because
            // the @Click annotation alone adds no listener.
            cityNameView.setOnClickListener(new ItemClickListener(this));
        }
        // Runs refreshViews only after both fields are assigned, so a city set before inflation is
        // displayed now.
        onViewsReady();
    }
}
