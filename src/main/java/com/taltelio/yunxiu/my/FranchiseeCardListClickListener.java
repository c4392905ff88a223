/*
 * Click listener that forwards a tap to MyFragment_.openFranchiseeCardList, which opens the
 * franchisee card list page.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class FranchiseeCardListClickListener implements View.OnClickListener{
	final MyFragment_ fragment;

	FranchiseeCardListClickListener(MyFragment_ fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view){
		fragment.openFranchiseeCardList();
	}
}
