/*
 * Gives DiscoverItemView its layout and view bindings through the AndroidAnnotations runtime. The
 * constructor registers this object on its own OnViewChangedNotifier. build() then calls
 * onFinishInflate, which inflates item_discover into the view and fires that notifier.
 * onViewChanged looks up the child views into the parent's fields, attaches the share, favourite
 * and comment click handlers, and ends with afterViews.
 */
package com.taltelio.yunxiu.discover.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoverItemView_ extends DiscoverItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate runs from build() and again from the
     * framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiscoverItemView_(Context context) {
        super(context);

        init_();
    }

    /**
     * Callers should use build instead of the constructor, because the constructor alone never
     * inflates the layout or binds any field.
     */
    public static DiscoverItemView build(Context context) {
        DiscoverItemView_ instance_ = new DiscoverItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_discover, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Calls the superclass on every invocation, including ones that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current one so the registration lands on it,
        // then restores the previous notifier so other views keep registering on their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout has no view with that ID, which is why the click
        // wiring below checks for null first.
        textViewTitle = (TextView) hasViews.findViewById(R.id.textViewTitle);
        layoutShare = (LinearLayout) hasViews.findViewById(R.id.layoutShare);
        textViewOfficalTag = (TextView) hasViews.findViewById(R.id.textViewOfficalTag);
        imageViewAvatar = (CustomDraweeView) hasViews.findViewById(R.id.imageViewAvatar);
        layoutComment = (LinearLayout) hasViews.findViewById(R.id.layoutComment);
        textViewFavouriteCount = (TextView) hasViews.findViewById(R.id.textViewFavouriteCount);
        layoutFavourite = (LinearLayout) hasViews.findViewById(R.id.layoutFavourite);
        textViewShopName = (TextView) hasViews.findViewById(R.id.textViewShopName);
        textViewCommentCount = (TextView) hasViews.findViewById(R.id.textViewCommentCount);
        iconViewFavourite = (IconView) hasViews.findViewById(R.id.iconViewFavourite);
        imageViewBanner = (CustomDraweeView) hasViews.findViewById(R.id.imageViewBanner);

        if (layoutShare != null) {
            layoutShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoverItemView_.this.layoutShare();
                }
            });
        }
        if (layoutFavourite != null) {
            layoutFavourite.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoverItemView_.this.layoutFavourite();
                }
            });
        }

        if (layoutComment != null) {
            layoutComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoverItemView_.this.layoutComment();
                }
            });
        }
        // Runs last so afterViews can rely on every field above already being assigned.
        afterViews();
    }
}
