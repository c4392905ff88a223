/*
 * Click listener that forwards a tap to MyFragment_.openFeedback, which opens the feedback page.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener{
	final MyFragment_ fragment;

	FeedbackClickListener(MyFragment_ fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view){
		fragment.openFeedback();
	}
}
