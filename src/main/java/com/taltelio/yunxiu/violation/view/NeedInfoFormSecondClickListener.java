/*
 * Forwards a click on the view it is attached to to closePage on the form view it was given at
 * construction.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

class NeedInfoFormSecondClickListener
        implements View.OnClickListener {

    final ViolationNeedInfoFormView_ formView;

    NeedInfoFormSecondClickListener(ViolationNeedInfoFormView_ formView) {
        this.formView = formView;
    }

    @Override
    public void onClick(View view) {
        formView.closePage();
    }
}
