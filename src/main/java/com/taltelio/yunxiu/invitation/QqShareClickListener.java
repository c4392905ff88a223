/*
 * Click handler that calls shareToQq on the fragment it holds, sharing through the QQ channel.
 */
package com.taltelio.yunxiu.invitation;

import android.view.View;

class QqShareClickListener implements View.OnClickListener {

    final InvitationCodeFragment_ fragment;

    QqShareClickListener(InvitationCodeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.shareToQq();
    }

}
