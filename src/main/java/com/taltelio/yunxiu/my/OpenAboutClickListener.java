/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openAbout method.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenAboutClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenAboutClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openAbout();
    }
}
