/*
 * Click listener that forwards a tap to MyFragment_.openCardList, which opens the card list page.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class CardListClickListener implements View.OnClickListener{
	final MyFragment_ fragment;

	CardListClickListener(MyFragment_ fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view){
		fragment.openCardList();
	}
}
