/*
 * Forwards a click on the submit control to the add-car fragment's submit method.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final AddCarFragment_ fragment;

	SubmitClickListener(AddCarFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//点击提交时
		fragment.submit();
	}
}
