/*
 * Middle tutorial page; its next action moves the enclosing tutorial dialog on to step three.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_tutorial2)
public class StepTwoView extends RelativeLayout
{
    public StepTwoView(Context context)
    {
        super(context);
    }


    @Click
    public void onNextClicked()
    {
        // Assumes the grandparent is the tutorial dialog; if the view is placed elsewhere, the
        // cast throws ClassCastException.
        TutorialDialogView tutorialDialog = (TutorialDialogView) getParent().getParent();
        tutorialDialog.showStepThree();
    }
}
