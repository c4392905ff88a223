package com.taltelio.yunxiu.discover.view;

import android.view.View;

/**
 * Sends a click on its view to toggleThumb of the item view passed in at construction.
 */
class LikeClickListener implements View.OnClickListener {

	final DiscoverItemView2 itemView;

	LikeClickListener(DiscoverItemView2 itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View view) {
		itemView.toggleThumb();
	}

}
