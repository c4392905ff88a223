/*
 * Click handler for the login text on the pager's trailing page. Each click opens the login page
 * through openPage, which receives no arguments.
 */
package com.taltelio.yunxiu.carstatus.helper;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;

class LoginClickListener implements View.OnClickListener {

    final CarStatusPagerAdapter adapter;

    LoginClickListener(CarStatusPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("lastPageNeedLogin", false);
        PageManager.getInstance().openPage(LoginFragment_.class);
    }
}
