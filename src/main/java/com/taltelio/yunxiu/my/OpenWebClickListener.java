/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openWeb method.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenWebClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenWebClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openWeb();
    }
}
