/*
 * Subclass that inflates the picture-chooser layout into the view and binds its three buttons to
 * the parent's handlers through the AndroidAnnotations view-changed notifier. init_ registers the
 * listener during construction; onFinishInflate then inflates and fires the notification that runs
 * onViewChanged.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.view.View;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetPictureViewImpl extends GetPictureView implements HasViews,
        OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GetPictureViewImpl(Context context) {
        super(context);
        init_();
    }

    public static GetPictureView create(Context context) {
        GetPictureViewImpl instance = new GetPictureViewImpl(context);
        // A view built in code is not inflated from XML, so create calls onFinishInflate itself to
        // load the layout.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate at most once; any later call only runs the parent's
        // method.
        if (alreadyInflated_) {
            super.onFinishInflate();
            return;
        }

        alreadyInflated_ = true;
        inflate(getContext(), R.layout.view_getpicture, this);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in just for the registration and the previous one is put
        // back, so the listener attaches only to this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View btnCancel = hasViews.findViewById(R.id.btnCancel);
        View btnCamera = hasViews.findViewById(R.id.btnCamera);
        View btnAlbum = hasViews.findViewById(R.id.btnAlbum);

        // Each button is bound only when the inflated layout contains it.
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new CancelClickListener(this));
        }
        if (btnCamera != null) {
            btnCamera.setOnClickListener(new TakePhotoClickListener(this));
        }
        if (btnAlbum != null) {
            btnAlbum.setOnClickListener(new AlbumClickListener(this));
        }
    }
}
