/*
 * Builds the image share board in code. It inflates the picture-board layout into itself, finds
 * the five platform rows by id and gives each a click listener that calls the matching share
 * method. As in the link board, the constructor registers this object with a private notifier, and
 * onFinishInflate inflates once and fires it, which runs onViewChanged. Unlike ShareBoardInflater,
 * it keeps the rows only in locals and sets no visibility.
 */
package com.taltelio.yunxiu.share.board;

import android.content.Context;
import android.view.View;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareImageBoardInflater extends ShareImageBoardView
        implements HasViews, OnViewChangedListener
{
    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public ShareImageBoardInflater(Context context) {
        super(context);
        initShareManager();
    }

    public static ShareImageBoardView create(Context context) {
        ShareImageBoardInflater view = new ShareImageBoardInflater(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.view_share_pic_board, this);
            this.holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * This is separate from the private initShareManager in ShareImageBoardView, which the super
     * constructor runs first to create the ShareManager.
     */
    private void initShareManager() {
        // Swapping the static notifier in and back out ties only this view's registration to its
        // holder.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(this.holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.findViewById(R.id.layoutWechat);
        View view2 = hasViews
                .findViewById(R.id.layoutWechatCircle);
        View view3 = hasViews
                .findViewById(R.id.layoutQQ);
        View view4 = hasViews
                .findViewById(R.id.layoutQZone);
        View view5 = hasViews
                .findViewById(R.id.layoutSMS);
        // A row absent from the layout gets no listener.
        if (view != null) {
            view.setOnClickListener(new ShareImageWechatClickListener(this));
        }

        if (view2 != null) {
            view2.setOnClickListener(new ShareImageWechatCircleClickListener(this));
        }

        if (view3 != null) {
            view3.setOnClickListener(new ShareImageQqClickListener(this));
        }

        if (view4 != null) {
            view4.setOnClickListener(new ShareImageQzoneClickListener(this));
        }

        if (view5 != null) {
            view5.setOnClickListener(new ShareImageSmsClickListener(this));
        }
    }
}
