/*
 * Subclass that inflates view_carmodel_recommand into this view, finds the expandable list by id
 * and then runs afterViews, which needs that list. build constructs the view and calls
 * onFinishInflate itself, since a view made in code is not inflated from XML.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.widget.ExpandableListView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.CarModel;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarModelRecommendView_ extends CarModelRecommendView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * @see #build(Context, List)
     */
    public CarModelRecommendView_(Context context, List<CarModel> models) {
        super(context, models);
        bindViewNotifier();
    }

    public static CarModelRecommendView build(Context context, List<CarModel> models) {
        CarModelRecommendView_ instance = new CarModelRecommendView_(context, models);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag lets onFinishInflate inflate and notify only once, however often it is called.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_carmodel_recommand, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void bindViewNotifier() {
        // Registers this view with its own notifier by making that notifier current for the call,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must be set before afterViews, which calls setAdapter on it.
        listView = (ExpandableListView) hasViews.findViewById(R.id.expandableListView);
        afterViews();
    }

}
