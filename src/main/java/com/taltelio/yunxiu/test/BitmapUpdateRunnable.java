/*
 * Runnable that, when run, passes the fragment and bitmap it captured at construction to
 * TestFragment_.access$2500; whoever posts it decides the thread.
 */
package com.taltelio.yunxiu.test;

import android.graphics.Bitmap;

class BitmapUpdateRunnable
    implements Runnable
{

    BitmapUpdateRunnable(TestFragment_ testfragment_, Bitmap bitmap1)
    {
        fragment = testfragment_;
        bitmap = bitmap1;
    }

    @Override
    public void run()
    {
        TestFragment_.access$2500(fragment, bitmap);
    }

    final Bitmap bitmap;
    final TestFragment_ fragment;
}
