/*
 * Click listener that forwards a tap to MyFragment_.showCallServiceDialog, which calls
 * PhoneDialer.dialServiceTel.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class CallServiceClickListener implements View.OnClickListener{
	final MyFragment_ fragment;

	CallServiceClickListener(MyFragment_ fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view){
		fragment.showCallServiceDialog();
	}
}
