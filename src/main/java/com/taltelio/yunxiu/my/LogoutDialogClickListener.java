/*
 * Click listener that forwards a tap to MyFragment_.showLogoutDialog, which asks the user to
 * confirm logging out.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class LogoutDialogClickListener implements View.OnClickListener{
	final MyFragment_ fragment;

	LogoutDialogClickListener(MyFragment_ fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view){
		fragment.showLogoutDialog();
	}
}
