/*
 * Click handler that calls login on the fragment it holds, starting validation and login.
 */
package com.taltelio.yunxiu.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginFragment_ fragment;

    LoginClickListener(LoginFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.login();
    }

}
