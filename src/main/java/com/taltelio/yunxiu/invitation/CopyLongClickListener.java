/*
 * Long-press handler that calls copyInviteCode on the fragment it holds and returns true, so the
 * long press is consumed and handled nowhere else.
 */
package com.taltelio.yunxiu.invitation;

import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener {

    final InvitationCodeFragment_ fragment;

    CopyLongClickListener(InvitationCodeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View source) {
        this.fragment.copyInviteCode();
        return true;
    }

}
