/*
 * Subclass that inflates item_selectcar_brand_hot into this view, finds the grid by id and then
 * runs afterViews to fill it. The two build methods construct the view in code and call
 * onFinishInflate themselves. The AttributeSet constructor serves XML inflation, where the
 * framework calls onFinishInflate after reading the layout.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCarBrandHotItemView_ extends SelectCarBrandHotItemView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * @see #build(Context)
     */
    public SelectCarBrandHotItemView_(Context context) {
        super(context);
        bindViewNotifier();
    }

    public SelectCarBrandHotItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViewNotifier();
    }

    public static SelectCarBrandHotItemView build(Context context) {
        SelectCarBrandHotItemView_ instance = new SelectCarBrandHotItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * @see #build(Context)
     */
    public static SelectCarBrandHotItemView build(Context context, AttributeSet attrs) {
        SelectCarBrandHotItemView_ instance = new SelectCarBrandHotItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if an explicit call from build and a later
        // framework call both arrive.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_selectcar_brand_hot, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void bindViewNotifier() {
        // Registers this view on its own notifier by making that notifier current for the call and
        // restoring the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // populateHotBrands returns early while this is null.
        hotCarLayout = (GridLayout) hasViews.findViewById(R.id.layoutHotCar);
        afterViews();
    }

}
