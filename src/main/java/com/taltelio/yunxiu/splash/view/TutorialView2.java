/*
 * Second tutorial page. Tapping the view whose id matches imageViewNext asks the enclosing
 * TutorialDialogView to show step three.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_tutorial2)
public class TutorialView2 extends RelativeLayout {

    public TutorialView2(Context context) {
        super(context);
    }


    @Click
    public void imageViewNext() {
        // The view is cast to its grandparent, so it must be nested exactly two levels inside a
        // TutorialDialogView.
        TutorialDialogView dialog=(TutorialDialogView)getParent().getParent();
        dialog.showStepThree();
    }
}
