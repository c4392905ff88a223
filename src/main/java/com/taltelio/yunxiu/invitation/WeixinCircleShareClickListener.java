/*
 * Click handler that calls shareToWeixinCircle on the fragment it holds, sharing through the
 * WEIXIN_CIRCLE channel.
 */
package com.taltelio.yunxiu.invitation;

import android.view.View;

class WeixinCircleShareClickListener implements View.OnClickListener {

    final InvitationCodeFragment_ fragment;

    WeixinCircleShareClickListener(InvitationCodeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.shareToWeixinCircle();
    }

}
