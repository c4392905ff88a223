/*
 * Click handler that calls sendCode on the fragment it holds, checking the phone number and
 * requesting a code.
 */
package com.taltelio.yunxiu.login;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

    final LoginFragment_ fragment;

    SendCodeClickListener(LoginFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.sendCode();
    }

}
