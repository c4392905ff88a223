/*
 * Builds the link share board in code. It inflates the board layout into itself, finds the five
 * platform rows and gives each a click listener that calls the matching share method. The
 * constructor registers this object with its own OnViewChangedNotifier. onFinishInflate then
 * inflates once and notifies that holder, which runs onViewChanged to bind the rows and apply the
 * default platform set. create runs this whole sequence, so a board built through it is ready to
 * use.
 */
package com.taltelio.yunxiu.share.board;

import android.content.Context;
import android.widget.LinearLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareBoardInflater extends ShareBoardView
        implements HasViews, OnViewChangedListener
{
    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called more than once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public ShareBoardInflater(Context context) {
        super(context);
        initShareManager();
    }

    public static ShareBoardView create(Context context) {
        ShareBoardInflater view = new ShareBoardInflater(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.view_shareboard, this);
            this.holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * This is separate from the private initShareManager in ShareBoardView, which the super
     * constructor runs first to create the ShareManager.
     */
    private void initShareManager()
    {
        // The static notifier is swapped for this view's holder only during registration and then
        // restored, so the holder captures only this view.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(this.holder);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        this.layoutWechat = ((LinearLayout)hasViews.findViewById(R.id.layoutWechat));
        this.layoutWechatCircle = ((LinearLayout)hasViews.findViewById(R.id.layoutWechatCircle));
        this.layoutQq = ((LinearLayout)hasViews.findViewById(R.id.layoutQQ));
        this.layoutQzone = ((LinearLayout)hasViews.findViewById(R.id.layoutQZone));
        this.layoutSms = ((LinearLayout)hasViews.findViewById(R.id.layoutSMS));

        // A row missing from the layout gets no listener.
        if (this.layoutWechat != null) {
            this.layoutWechat.setOnClickListener(new WechatClickListener(this));
        }

        if (this.layoutWechatCircle != null) {
            this.layoutWechatCircle.setOnClickListener(new WechatCircleClickListener(this));
        }

        if (this.layoutQq != null) {
            this.layoutQq.setOnClickListener(new QqClickListener(this));
        }

        if (this.layoutQzone != null) {
            this.layoutQzone.setOnClickListener(new QzoneClickListener(this));
        }

        if (this.layoutSms != null) {
            this.layoutSms.setOnClickListener(new SmsClickListener(this));
        }

        // This runs only after binding, because setAvaliableMedia dereferences all five row
        // fields.
        setDefaultMedia();
    }
}
