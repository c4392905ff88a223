/*
 * Forwards every click on the attached view to onCloseClicked of the BlurDiscountView_ given at
 * construction.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.View;

class BlurDiscountViewClickListener implements View.OnClickListener
{
    final BlurDiscountView_ discountView;

    BlurDiscountViewClickListener(BlurDiscountView_ view) {
        discountView = view;
    }

    @Override
    public void onClick(View view) {
        discountView.onCloseClicked();
    }
}
