package com.taltelio.yunxiu.message.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the item layout into the view once, looks up its child TextViews by id and then runs
 * afterViews so any notification already set is bound. Use build(context) to get a ready view: it
 * constructs the instance, which registers it for view-change callbacks, and then forces
 * inflation.
 */
public final class ServiceNotificationItemView_ extends ServiceNotificationItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls do not inflate the layout a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ServiceNotificationItemView_(Context context) {
        super(context);
        init_();
    }

    public static ServiceNotificationItemView build(Context context) {
        ServiceNotificationItemView_ instance = new ServiceNotificationItemView_(context);
        // Calling onFinishInflate directly inflates the layout and fills the fields for views that
        // were not created from XML.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_service_notification, this);
            // Notifies the listener registered in init_, which is this view, so onViewChanged
            // fills the TextView fields.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is swapped for this view's own notifier only while this view
        // registers, then restored, so the registration goes to this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        this.textViewStateTime = ((TextView) hasViews.findViewById(R.id.textViewStateTime));
        this.textViewContent = ((TextView) hasViews.findViewById(R.id.textViewContent));
        this.textViewLine1 = ((TextView) hasViews.findViewById(R.id.textViewLine1));
        this.textViewPrice = ((TextView) hasViews.findViewById(R.id.textViewPrice));
        this.textViewShop = ((TextView) hasViews.findViewById(R.id.textViewShop));
        this.textViewStatus = ((TextView) hasViews.findViewById(R.id.textViewStatus));
        this.textViewLine2 = ((TextView) hasViews.findViewById(R.id.textViewLine2));
        this.textViewLine3 = ((TextView) hasViews.findViewById(R.id.textViewLine3));
        // afterViews runs only after every field is set, since bindViews checks textViewShop and
        // then uses every TextView.
        afterViews();
    }
}
