/*
 * Last tutorial page; its finish action posts the close-dialog event on the application event bus
 * instead of calling the dialog directly.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_tutorial3)
public class StepThreeView extends RelativeLayout
{
    public StepThreeView(Context context)
    {
        super(context);
    }

    @Click
    public void onFinishClicked()
    {
        // Posts the same event type as the skip button, so finishing and skipping close the dialog
        // the same way.
        SApplication.getInstance().postEvent(new TutorialDialogView.CloseDialogEvent());
    }


}
