/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openFavourite method instead.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenFavouriteClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenFavouriteClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openFavourite();
    }
}
