/*
 * Click handler that calls shareBySms on the fragment it holds, sharing through the SMS channel.
 */
package com.taltelio.yunxiu.invitation;

import android.view.View;

class SmsShareClickListener implements View.OnClickListener {

    final InvitationCodeFragment_ fragment;

    SmsShareClickListener(InvitationCodeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.shareBySms();
    }

}
