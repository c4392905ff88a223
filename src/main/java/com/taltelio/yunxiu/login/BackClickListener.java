/*
 * Click handler for the top bar's back button that calls the fragment's onBackPressed and ignores
 * its result.
 */
package com.taltelio.yunxiu.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    BackClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        this.fragment.onBackPressed();
    }

}
