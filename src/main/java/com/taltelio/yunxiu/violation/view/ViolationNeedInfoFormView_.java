/*
 * Subclass of ViolationNeedInfoFormView that inflates layout_violation_indispensable into itself
 * and binds its rows and inputs by id. Constructors register the instance with its own notifier.
 * The first onFinishInflate inflates the layout and fires that notifier, which runs onViewChanged.
 * onViewChanged fills the layout, text and input fields, attaches click listeners to the city row
 * and the two explain icons when they are present, and then calls refresh. Because updateFormState
 * does nothing while userLayout is unbound, a city list passed in before inflation is applied at
 * that point.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

public final class ViolationNeedInfoFormView_ extends ViolationNeedInfoFormView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ViolationNeedInfoFormView_(Context context) {
        super(context);
        init_();
    }

    public ViolationNeedInfoFormView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ViolationNeedInfoFormView build(Context context) {
        ViolationNeedInfoFormView_ instance = new ViolationNeedInfoFormView_(context);
        // Calls onFinishInflate itself since a view made in code is not inflated from XML; without
        // it the fields stay null and setCar would throw on them.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates, since a second would add the layout again; the unqualified
        // inflate is View's static inflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;

            inflate(getContext(), R.layout.layout_violation_indispensable, this);

            onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this instance's notifier by briefly swapping it into the static slot, then
        // restores the earlier notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ViolationNeedInfoFormView build(Context context, AttributeSet attrs) {
        ViolationNeedInfoFormView_ instance = new ViolationNeedInfoFormView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        userLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutViolationUser);
        passwordLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutViolationPwd);
        vinLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutVIN);
        engineNoLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutEngineNo);
        ownerLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutViolationOwner);
        registerLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutViolationRegist);
        citySelectedView = (TextView) hasViews.findViewById(R.id.textViewCitySelected);
        userInput = (EditText) hasViews.findViewById(R.id.editTextViolationUser);
        passwordInput = (EditText) hasViews.findViewById(R.id.editTextViolationPwd);
        vinInput = (EditText) hasViews.findViewById(R.id.editTextVIN);
        engineNoInput = (EditText) hasViews.findViewById(R.id.editTextEngineNo);
        registerInput = (EditText) hasViews.findViewById(R.id.editTextViolationRegist);
        ownerInput = (EditText) hasViews.findViewById(R.id.editTextViolationOwner);
        View view_layoutViolationCity = hasViews.findViewById(R.id.layoutViolationCity);
        View view_iconViewEngineNoExplain = hasViews.findViewById(R.id.iconViewEngineNoExplain);
        View view_iconViewVINExplain = hasViews.findViewById(R.id.iconViewVINExplain);
        // Each listener is attached only when its id exists in the layout.
        if (view_layoutViolationCity != null) {
            view_layoutViolationCity.setOnClickListener(new NeedInfoFormFirstClickListener(this));
        }
        if (view_iconViewEngineNoExplain != null) {
            view_iconViewEngineNoExplain.setOnClickListener(new NeedInfoFormSecondClickListener(this));
        }
        if (view_iconViewVINExplain != null) {
            view_iconViewVINExplain.setOnClickListener(new NeedInfoFormThirdClickListener(this));
        }
        // Runs last so updateFormState sees every bound field; with no city list yet it returns
        // without changing anything.
        refresh();
    }
}
