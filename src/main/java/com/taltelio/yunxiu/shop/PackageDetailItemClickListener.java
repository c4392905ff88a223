package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Forwards a click to the fragment's submitPreorder with the start time fixed at construction.
 */
class PackageDetailItemClickListener implements View.OnClickListener {
	final PackageDetailFragment fragment;
	final long startTime;

	PackageDetailItemClickListener(PackageDetailFragment fragment,long startTime) {
		this.fragment = fragment;
		this.startTime=startTime;
	}

	@Override
	public void onClick(View views) {
		fragment.submitPreorder(startTime);
	}
}
