/*
 * Forwards a click to the series selection fragment's goBack, which navigates back one page.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class SeriesFragmentClickListener implements View.OnClickListener {
	final AddCarSelectSeriesFragment_ fragment;

	SeriesFragmentClickListener(AddCarSelectSeriesFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.goBack();
	}
}
