/*
 * Click handler that calls shareToQzone on the fragment it holds, sharing through the QZONE
 * channel.
 */
package com.taltelio.yunxiu.invitation;

import android.view.View;

class QzoneShareClickListener implements View.OnClickListener {

    final InvitationCodeFragment_ fragment;

    QzoneShareClickListener(InvitationCodeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.shareToQzone();
    }

}
