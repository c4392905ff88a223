/*
 * Page change listener for the welcome pager. All three callbacks are empty, so page changes
 * trigger nothing beyond the indicator.
 */
package com.taltelio.yunxiu.splash;

import android.support.v4.view.ViewPager;

class WelcomPageListener implements ViewPager.OnPageChangeListener{
    final WelcomFragment fragment;

    WelcomPageListener(WelcomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
