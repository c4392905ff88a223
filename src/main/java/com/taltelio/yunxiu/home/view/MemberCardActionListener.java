/*
 * Click listener that passes the click to onCardClick of the member card item view it holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class MemberCardActionListener
        implements View.OnClickListener {

    final HomeMemberCardItemView_ memberCardView;

    MemberCardActionListener(HomeMemberCardItemView_ memberCardView) {
        this.memberCardView = memberCardView;
    }

    @Override
    public void onClick(View view) {
        memberCardView.onCardClick();
    }
}
