/*
 * Click handler that calls openAgreement on the fragment it holds, opening the agreement web page.
 */
package com.taltelio.yunxiu.login;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {

    final LoginFragment_ fragment;

    AgreementClickListener(LoginFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.openAgreement();
    }

}
