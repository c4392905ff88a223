/*
 * Subclass that inflates item_selectcar_hot_item into the tile, finds the logo and brand name
 * views by id, and then runs afterViews to show any stored model. The build methods create the
 * tile in code and call onFinishInflate themselves. The AttributeSet constructor is for XML
 * inflation, where the framework makes that call. The superclass constructor sets the tile's
 * orientation, gravity and click listener before this subclass registers with its notifier.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCarHotItemViewItemView_ extends SelectCarHotItemViewItemView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SelectCarHotItemViewItemView_(Context context) {
        super(context);
        bindViewNotifier();
    }

    public SelectCarHotItemViewItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViewNotifier();
    }

    public static SelectCarHotItemViewItemView build(Context context) {
        SelectCarHotItemViewItemView_ instance = new SelectCarHotItemViewItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * @see #build(Context)
     */
    public static SelectCarHotItemViewItemView build(Context context, AttributeSet attrs) {
        SelectCarHotItemViewItemView_ instance = new SelectCarHotItemViewItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Ensures one inflation per tile even if onFinishInflate is called twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_selectcar_hot_item, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void bindViewNotifier() {
        // Registers this tile on its own notifier by making that notifier current only for the
        // call, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        logoView = (CustomDraweeView) hasViews.findViewById(R.id.draweeViewBrandLogo);
        brandText = (TextView) hasViews.findViewById(R.id.textViewBrand);
        afterViews();
    }

}
