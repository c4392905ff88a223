package com.taltelio.yunxiu.discover.view;

import android.view.View;

/**
 * Sends a click on its view to toggleFavourite of the item view passed in at construction.
 */
class FavouriteClickListener implements View.OnClickListener {

	final DiscoverItemView2 itemView;

	FavouriteClickListener(DiscoverItemView2 itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View view) {
		itemView.toggleFavourite();
	}

}
