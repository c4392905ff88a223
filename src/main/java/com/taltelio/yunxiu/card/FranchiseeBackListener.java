/*
 * Forwards a click on the back control to the franchisee card fragment's onBackPressed, through a
 * fixed fragment reference.
 */
package com.taltelio.yunxiu.card;

import android.view.View;

class FranchiseeBackListener implements View.OnClickListener{
    final FranchiseeCardFragment fragment;
    FranchiseeBackListener(FranchiseeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
