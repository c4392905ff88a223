/*
 * Click listener that forwards a tap to step three's onFinishClicked, which posts the close-dialog
 * event.
 */
package com.taltelio.yunxiu.splash.view;

import android.view.View;

class StepThreeClickListener implements View.OnClickListener
{
    final StepThreeViewImpl owner;

    StepThreeClickListener(StepThreeViewImpl stepThreeViewImpl) {
        owner = stepThreeViewImpl;
    }

    @Override
    public void onClick(View view)
    {
        owner.onFinishClicked();
    }
}
