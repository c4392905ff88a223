/*
 * Forwards a click on the view it is attached to into openComments of the item view it was built
 * with.
 */
package com.taltelio.yunxiu.discover.view;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

	final DiscoverItemView2 itemView;

	CommentClickListener(DiscoverItemView2 itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View view) {
		itemView.openComments();
	}

}
