/*
 * Handles the garage top bar's back click by sending PageManager back to the root page rather than
 * one page back.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;

class BackClickListener implements View.OnClickListener {
	final MyGarageFragment fragment;

	BackClickListener(MyGarageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PageManager.getInstance().backToRoot();
	}
}
