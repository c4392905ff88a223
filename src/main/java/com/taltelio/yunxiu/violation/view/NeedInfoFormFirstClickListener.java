/*
 * Forwards a click on the view it is attached to to selectCity on the form view it was given at
 * construction.
 */
package com.taltelio.yunxiu.violation.view;

import android.view.View;

class NeedInfoFormFirstClickListener
        implements View.OnClickListener {

    final ViolationNeedInfoFormView_ formView;

    NeedInfoFormFirstClickListener(ViolationNeedInfoFormView_ formView) {
        this.formView = formView;
    }

    @Override
    public void onClick(View view) {
        formView.selectCity();
    }
}
