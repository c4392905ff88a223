/*
 * Forwards a click on the insurance date field to the add-car fragment, which opens its date
 * picker.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class InsuranceDateClickListener implements View.OnClickListener {
	final AddCarFragment_ fragment;

	InsuranceDateClickListener(AddCarFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//保险日期
		fragment.openInsuranceDatePicker();
	}
}
