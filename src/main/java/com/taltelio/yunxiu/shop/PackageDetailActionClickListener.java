package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Forwards a click to onPreorderClick on the PackageDetailFragment_ instance it holds.
 */
class PackageDetailActionClickListener implements View.OnClickListener {
	final PackageDetailFragment_ fragment;

	PackageDetailActionClickListener(PackageDetailFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View views) {
		fragment.onPreorderClick();
	}
}
