/*
 * Forwards a back-control click to the add-car fragment's onBackClicked method; the listener holds
 * no state.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class AddCarBackClickListener implements View.OnClickListener {
	final AddCarFragment_ fragment;

	AddCarBackClickListener(AddCarFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onBackClicked();
	}
}
