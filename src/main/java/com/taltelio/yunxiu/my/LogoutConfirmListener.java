/*
 * Positive-button action of the logout dialog. It logs the user out through LoginManager and then
 * opens the login page, so the logout has already run when that page opens.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;

class LogoutConfirmListener implements View.OnClickListener{
	final MyFragment fragment;

	LogoutConfirmListener(MyFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view){
		LoginManager.getInstance().logout();
		PageManager.getInstance().openPage(LoginFragment_.class);
	}
}
