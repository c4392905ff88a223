/*
 * Click listener that forwards every click to submitFeedback, which runs the same checks and
 * submission.
 */
package com.taltelio.yunxiu.feedback;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{
    final FeedbackFragment_ fragment;
    SubmitClickListener(FeedbackFragment_ fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.submitFeedback();
    }
}
