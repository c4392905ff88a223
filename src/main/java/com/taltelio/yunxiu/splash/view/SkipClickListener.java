/*
 * Click listener that forwards a tap to the tutorial dialog's onSkipClicked, which posts the
 * close-dialog event.
 */
package com.taltelio.yunxiu.splash.view;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
    final TutorialDialogViewImpl owner;

    SkipClickListener(TutorialDialogViewImpl tutorialDialogViewImpl) {
        owner = tutorialDialogViewImpl;
    }

    @Override
    public void onClick(View view)
    {
        owner.onSkipClicked();
    }
}
