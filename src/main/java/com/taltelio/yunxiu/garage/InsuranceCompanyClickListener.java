/*
 * Forwards a click to the add-car fragment's openInsuranceCompanySelect so the user can choose an
 * insurer.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class InsuranceCompanyClickListener implements View.OnClickListener {
	final AddCarFragment_ fragment;

	InsuranceCompanyClickListener(AddCarFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openInsuranceCompanySelect();
	}
}
