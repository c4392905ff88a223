/*
 * Click handler that calls sendCode; LoginFragment puts it back on the code button after a failed
 * code request.
 */
package com.taltelio.yunxiu.login;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    GetCodeClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.sendCode();
    }

}
