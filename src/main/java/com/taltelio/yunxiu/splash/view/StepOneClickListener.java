/*
 * Click listener that forwards a tap to step one's onNextClicked, which moves the dialog to step
 * two.
 */
package com.taltelio.yunxiu.splash.view;

import android.view.View;

class StepOneClickListener implements View.OnClickListener
{
    final StepOneViewImpl owner;

    StepOneClickListener(StepOneViewImpl stepOneViewImpl) {
        owner = stepOneViewImpl;
    }

    @Override
    public void onClick(View view)
    {
        owner.onNextClicked();
    }
}
