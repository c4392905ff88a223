/*
 * Forwards a click to the add-car fragment so it opens model selection.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class ModelClickListener implements View.OnClickListener {
	final AddCarFragment_ fragment;

	ModelClickListener(AddCarFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openModelSelect();
	}
}
