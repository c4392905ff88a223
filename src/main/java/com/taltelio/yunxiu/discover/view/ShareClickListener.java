package com.taltelio.yunxiu.discover.view;

import android.view.View;

/**
 * Sends a click on its view to share of the item view it was given.
 */
class ShareClickListener implements View.OnClickListener {

	final DiscoverItemView2 itemView;

	ShareClickListener(DiscoverItemView2 itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View view) {
		itemView.share();
	}

}
