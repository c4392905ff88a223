/*
 * Binds the province row layout to ViolationCityProvinceItemView's single text field. The
 * constructors register this view with a private notifier. onFinishInflate inflates the layout
 * once and notifies, which runs onViewChanged to assign provinceText and then call afterViews. The
 * create factories call onFinishInflate directly, because views built in code are not inflated
 * from XML.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViolationCityProvinceItemView_
    extends ViolationCityProvinceItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the inflate-and-bind block run once per instance, even if onFinishInflate is called a
     * second time.
     */
    private boolean initialized_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViolationCityProvinceItemView_(Context context) {
        super(context);
        init_();
    }

    public ViolationCityProvinceItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ViolationCityProvinceItemView create(Context context) {
        ViolationCityProvinceItemView_ instance_ = new ViolationCityProvinceItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.item_violation_city_province, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just for registration, then restores the previous static
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ViolationCityProvinceItemView create(Context context, AttributeSet attrs) {
        ViolationCityProvinceItemView_ instance_ = new ViolationCityProvinceItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout id textViewProvince maps to field provinceText; afterViews follows so refresh can
        // fill it.
        provinceText = ((TextView) hasViews.findViewById(R.id.textViewProvince));
        afterViews();
    }

}
