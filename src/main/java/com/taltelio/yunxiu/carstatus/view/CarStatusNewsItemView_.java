/*
 * Binds CarStatusNewsItemView to item_carstatus_news. The constructor registers this view on its
 * own notifier, and onFinishInflate inflates the layout once and fires that notifier.
 * onViewChanged then looks up the thumbnail, title and description views and calls afterViews to
 * fill them and attach the click. Views created in code must go through build, which calls
 * onFinishInflate itself.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarStatusNewsItemView_ extends CarStatusNewsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stays true after the first onFinishInflate, so a repeated call does not inflate the layout a
     * second time.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarStatusNewsItemView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    public CarStatusNewsItemView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate()
    {
        if (!inflated_)
        {
            inflated_ = true;
            inflate(getContext(), R.layout.item_carstatus_news, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // Swaps in this view's notifier so that the registration lands on it, then restores the
        // notifier that was current before.
        OnViewChangedNotifier onviewchangednotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier_);
    }

    /**
     * Calls onFinishInflate directly because the framework does so only when inflating from XML.
     */
    public static CarStatusNewsItemView build(Context context, AttributeSet attrs)
    {
        CarStatusNewsItemView_ carstatusnewsitemview_ = new CarStatusNewsItemView_(context, attrs);
        carstatusnewsitemview_.onFinishInflate();
        return carstatusnewsitemview_;
    }

    public static CarStatusNewsItemView build(Context context)
    {
        CarStatusNewsItemView_ carstatusnewsitemview_ = new CarStatusNewsItemView_(context);
        carstatusnewsitemview_.onFinishInflate();
        return carstatusnewsitemview_;
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        thumbnailView = (CustomDraweeView)hasviews.findViewById(R.id.imageViewThumb);
        titleView = (TextView)hasviews.findViewById(R.id.textViewTitle);
        describeView = (TextView)hasviews.findViewById(R.id.textViewDescribe);
        afterViews();
    }
}
