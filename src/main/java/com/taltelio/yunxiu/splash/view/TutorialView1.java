/*
 * First tutorial page. Tapping the view whose id matches the method name imageViewNext asks the
 * enclosing TutorialDialogView to show step two.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_tutorial1)
public class TutorialView1 extends RelativeLayout {
    public TutorialView1(Context context) {
        super(context);
    }

    @Click
    public void imageViewNext() {
        // The dialog is taken as the grandparent, so this view must sit exactly two levels below a
        // TutorialDialogView, or the cast fails.
        TutorialDialogView dialog=(TutorialDialogView)getParent().getParent();
        dialog.showStepTwo();
    }
}
