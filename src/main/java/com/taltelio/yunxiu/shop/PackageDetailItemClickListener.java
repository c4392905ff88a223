package com.taltelio.yunxiu.shop;

import android.view.View;

/**
 * Forwards a click to the fragment's submitPreorder with the item id fixed at construction.
 */
class PackageDetailItemClickListener implements View.OnClickListener {
	final PackageDetailFragment fragment;
	final long itemId;

	PackageDetailItemClickListener(PackageDetailFragment fragment,long itemId) {
		this.fragment = fragment;
		this.itemId=itemId;
	}

	@Override
	public void onClick(View views) {
		fragment.submitPreorder(itemId);
	}
}
