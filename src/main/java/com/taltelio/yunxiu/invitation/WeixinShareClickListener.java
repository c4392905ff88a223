/*
 * Click handler that calls shareToWeixin on the fragment it holds, sharing through the WEIXIN
 * channel.
 */
package com.taltelio.yunxiu.invitation;

import android.view.View;

class WeixinShareClickListener implements View.OnClickListener {

    final InvitationCodeFragment_ fragment;

    WeixinShareClickListener(InvitationCodeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.shareToWeixin();
    }

}
