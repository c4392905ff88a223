/*
 * Click listener that forwards a tap to step two's onNextClicked, which moves the dialog to step
 * three.
 */
package com.taltelio.yunxiu.splash.view;

import android.view.View;

class StepTwoClickListener implements View.OnClickListener
{
    final StepTwoViewImpl owner;

    StepTwoClickListener(StepTwoViewImpl stepTwoViewImpl) {
        owner = stepTwoViewImpl;
    }

    @Override
    public void onClick(View view)
    {
        owner.onNextClicked();
    }
}
