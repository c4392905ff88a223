/*
 * Forwards a tap to submitCancel on a PreorderCancelFragment_, which checks the reason and text
 * before sending the cancel request.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

class SubmitCancelClickListener implements View.OnClickListener {

    final PreorderCancelFragment_ fragment;

    SubmitCancelClickListener(PreorderCancelFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitCancel();
    }
}
