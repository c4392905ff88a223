/*
 * Click handler that closes the category filter popup and turns the indicator arrow back down,
 * like toggleFilter's close branch.
 */
package com.taltelio.yunxiu.map;

import android.view.View;

import com.taltelio.yunxiu.R;

class PopupDismissListener implements View.OnClickListener {
    final MapFragment2 fragment;

    PopupDismissListener(MapFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterPopup.dismiss();
        fragment.indicatorIcon.setText(R.string.icon_common_arrow_down);
    }
}
