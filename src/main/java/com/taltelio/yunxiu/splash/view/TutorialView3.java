/*
 * Last tutorial page. Tapping imageViewNext posts a CloseDialogEvent through the application
 * instance instead of reaching the dialog through the view tree.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_tutorial3)
public class TutorialView3 extends RelativeLayout {
    public TutorialView3(Context context) {
        super(context);
    }


    @Click
    public void imageViewNext() {
        // Posting the event needs no reference to the dialog, unlike the earlier pages, which cast
        // their grandparent.
        SApplication.getInstance().postEvent(new TutorialDialogView.CloseDialogEvent());
    }
}
