package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.view.View;

import com.taltelio.yunxiu.R;

/**
 * Built in code rather than from XML, so it inflates its own layout and wires the three buttons
 * itself.
 */
public final class GetPictureViewImpl extends GetPictureView implements org.androidannotations.api.d.a_2,
        org.androidannotations.api.d.b_2 {

    /**
     * Keeps a second onFinishInflate from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.d.c_2 onViewChangedNotifier_ = new org.androidannotations.api.d.c_2();

    public GetPictureViewImpl(Context context) {
        super(context);
        init_();
    }

    public static GetPictureView create(Context context) {
        GetPictureViewImpl instance = new GetPictureViewImpl(context);
        // Views made in code never get onFinishInflate from the framework, so it is called here.
        // Without this call the layout is never inflated and no button gets a listener.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (alreadyInflated_) {
            super.onFinishInflate();
            return;
        }

        alreadyInflated_ = true;
        // The layout is inflated into this view, so the buttons are found through this view.
        inflate(getContext(), R.layout.view_getpicture, this);
        // Runs after inflation, because onViewChanged looks the buttons up by id.
        onViewChangedNotifier_.a((org.androidannotations.api.d.a_2) this);
        super.onFinishInflate();
    }

    private void init_() {
        // Order matters: the value saved from the first call must be passed back after this
        // instance is registered.
        org.androidannotations.api.d.c_2 previousNotifier = org.androidannotations.api.d.c_2.a(onViewChangedNotifier_);
        org.androidannotations.api.d.c_2.a((org.androidannotations.api.d.b_2) this);
        org.androidannotations.api.d.c_2.a(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.d.a_2 hasViews) {
        View btnCancel = hasViews.findViewById(R.id.btnCancel);
        View btnCamera = hasViews.findViewById(R.id.btnCamera);
        View btnAlbum = hasViews.findViewById(R.id.btnAlbum);

        // A button missing from the layout just gets no listener.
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
