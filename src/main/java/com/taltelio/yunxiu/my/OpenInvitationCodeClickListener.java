/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openInvitationCode method instead.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenInvitationCodeClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenInvitationCodeClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openInvitationCode();
    }
}
