/*
 * Subclass that inflates item_carmodel_group_alpha into the row, reads the child views by id into
 * the parent's fields and then runs afterViews. build constructs the row and calls onFinishInflate
 * itself, because a view made in code is not inflated from XML. That call inflates the layout and
 * fires the notifier, and onViewChanged then binds the views and then the data, in that order.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.CarModel;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarModelGroupAlphaView_ extends CarModelGroupAlphaView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * @see #build(Context, CarModel)
     */
    public CarModelGroupAlphaView_(Context context, CarModel model) {
        super(context, model);
        // Runs after the superclass constructor, so the model is already stored when afterViews
        // later reads it.
        bindViewNotifier();
    }

    public static CarModelGroupAlphaView build(Context context, CarModel model) {
        CarModelGroupAlphaView_ instance = new CarModelGroupAlphaView_(context, model);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_carmodel_group_alpha, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void bindViewNotifier() {
        // Makes this instance's notifier current just long enough to register this view as its
        // listener, then restores the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        logoView = (NetworkImageView) hasViews.findViewById(R.id.imageViewIcon);
        brandText = (TextView) hasViews.findViewById(R.id.textViewBrand);
        alphaText = (TextView) hasViews.findViewById(R.id.textViewAlpha);
        indicatorView = (ImageView) hasViews.findViewById(R.id.imageViewIndicator);
        divider = hasViews.findViewById(R.id.divider1);
        afterViews();
    }

}
