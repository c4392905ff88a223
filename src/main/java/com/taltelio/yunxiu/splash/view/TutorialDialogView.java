/*
 * Three-page tutorial container that shows one step at a time in contentLayout. Step one calls
 * showStepTwo, and step two calls showStepThree. Skipping or finishing posts CloseDialogEvent on
 * the application event bus, and whoever receives it closes the dialog.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 启动引导对话框，依次显示三步引导页
 */
@EViewGroup(R.layout.dialog_tutorial)
public class TutorialDialogView extends RelativeLayout
{
    public TutorialDialogView(Context context)
    {
        super(context);
    }

    /**
     * Filled by the subclass's view-change callback before initSteps runs; null until then.
     */
    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    ImageView skipView;

    @AfterViews
    public void initSteps()
    {
        showStepOne();
    }

    public void showStepOne()
    {
        // Clearing first keeps exactly one step page in the container; without it, pages would
        // pile up.
        contentLayout.removeAllViews();
        StepOneView stepOneView_ = StepOneViewImpl.create(getContext());
        contentLayout.addView(stepOneView_);
    }

    public void showStepTwo()
    {
        contentLayout.removeAllViews();
        StepTwoView stepTwoView = StepTwoViewImpl.create(getContext());
        contentLayout.addView(stepTwoView);
    }

    public void showStepThree()
    {
        contentLayout.removeAllViews();
        StepThreeView stepThreeView = StepThreeViewImpl.create(getContext());
        contentLayout.addView(stepThreeView);
    }

    @Click
    public void onSkipClicked()
    {
        SApplication.getInstance().postEvent(new CloseDialogEvent());
    }


    /**
     * Carries no data; posting it alone signals that the tutorial should close.
     */
    public static class CloseDialogEvent extends PEvent
    {
    }
}
