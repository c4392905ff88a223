/*
 * Click listener that forwards every click to the fragment's onTestButtonClick and ignores which
 * view was clicked.
 */
package com.taltelio.yunxiu.test;

import android.view.View;

class TestButtonClickListener
    implements View.OnClickListener
{

    TestButtonClickListener(TestFragment_ testfragment_)
    {
        fragment = testfragment_;
    }

    @Override
    public void onClick(View view)
    {
        fragment.onTestButtonClick();
    }

    final TestFragment_ fragment;
}
