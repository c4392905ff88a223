/*
 * Subclass that inflates item_selectcar_band into the row, finds its text and logo views by id,
 * attaches the row's click listener and then runs afterViews. build constructs the row in code and
 * calls onFinishInflate itself. The AttributeSet constructor is for XML inflation, where the
 * framework calls onFinishInflate.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCarBrandItemView_ extends SelectCarBrandItemView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SelectCarBrandItemView_(Context context) {
        super(context);
        bindViewNotifier();
    }

    public SelectCarBrandItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViewNotifier();
    }

    public static SelectCarBrandItemView build(Context context) {
        SelectCarBrandItemView_ instance = new SelectCarBrandItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * @see #build(Context)
     */
    public static SelectCarBrandItemView build(Context context, AttributeSet attrs) {
        SelectCarBrandItemView_ instance = new SelectCarBrandItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating and notifying twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_selectcar_band, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void bindViewNotifier() {
        // Registers this row on its own notifier by making that notifier current just for this
        // call, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        alphaText = (TextView) hasViews.findViewById(R.id.textViewAlpha);
        brandText = (TextView) hasViews.findViewById(R.id.textViewBrand);
        logoView = (CustomDraweeView) hasViews.findViewById(R.id.draweeViewBrandLogo);
        // The click target is layoutItem, looked up separately because no field holds it. If the
        // layout lacks that id, the row gets no click listener and onItemClick never runs.
        View view_layoutItem = hasViews.findViewById(R.id.layoutItem);
        if (view_layoutItem != null) {
            view_layoutItem.setOnClickListener(new SelectCarBrandItemClickListener(this));
        }
        afterViews();
    }

}
