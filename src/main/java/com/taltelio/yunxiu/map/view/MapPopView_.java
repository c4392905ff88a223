/*
 * Subclass of MapPopView that inflates view_map_pop into itself, binds the view fields and click
 * handlers, and then runs afterViews. Each constructor registers this instance as the listener of
 * its own OnViewChangedNotifier. onFinishInflate inflates the layout once and notifies that
 * notifier, which calls onViewChanged. The build factories construct the view and call
 * onFinishInflate directly, so a view made in code is fully bound before it is returned.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapPopView_ extends MapPopView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated a second time when onFinishInflate runs more than once,
     * for example when build has already called it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapPopView_(Context context) {
        super(context);
        init_();
    }

    public MapPopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view created in code gets no inflation callback, and
     * without it the fields would stay null.
     */
    public static MapPopView build(Context context) {
        MapPopView_ instance = new MapPopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and view binding happen only on the first call, but super.onFinishInflate runs
        // on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_map_pop, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this instance's notifier by making it the current notifier
        // for a moment and then putting back the previous one, so other views' registrations are
        // left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MapPopView build(Context context, AttributeSet attrs) {
        MapPopView_ instance = new MapPopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewItem1 = ((TextView) hasViews.findViewById(R.id.textViewItem1));
        layoutPrice = ((RelativeLayout) hasViews.findViewById(R.id.layoutPrice));
        imageViewRate = ((ImageView) hasViews.findViewById(R.id.imageViewRate));
        layoutDabaojianContent = ((LinearLayout) hasViews.findViewById(R.id.layoutDabaojianContent));
        textViewAddress = ((TextView) hasViews.findViewById(R.id.textViewAddress));
        layoutInfo = ((RelativeLayout) hasViews.findViewById(R.id.layoutInfo));
        textViewTitle = ((TextView) hasViews.findViewById(R.id.textViewTitle));
        layoutDabaojian = ((RelativeLayout) hasViews.findViewById(R.id.layoutDabaojian));
        textViewItem2 = ((TextView) hasViews.findViewById(R.id.textViewItem2));
        textViewActivity = ((TextView) hasViews.findViewById(R.id.textViewActivity));
        View view = hasViews.findViewById(R.id.btnNav);
        // A button missing from the layout just gets no handler.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapPopView_.this.btnNav();
                }

            });
        }
        view = hasViews.findViewById(R.id.btnChat);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapPopView_.this.btnChat();
                }

            });
        }
        // Runs last so afterViews, and through it bindViews, sees every field already assigned.
        afterViews();
    }

}
