/*
 * Forwards a click to the add-car fragment so it opens brand selection.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class BrandClickListener implements View.OnClickListener {
	final AddCarFragment_ fragment;

	BrandClickListener(AddCarFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openBrandSelect();
	}
}
