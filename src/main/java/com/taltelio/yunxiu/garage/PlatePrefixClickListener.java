/*
 * Forwards a click on the plate prefix field to the add-car fragment's prefix selection.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class PlatePrefixClickListener implements View.OnClickListener {
	final AddCarFragment_ fragment;

	PlatePrefixClickListener(AddCarFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openPlatePrefixSelect();
	}
}
