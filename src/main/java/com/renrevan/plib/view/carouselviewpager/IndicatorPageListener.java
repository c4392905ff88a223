/*
 * Lets CarouselViewPager register one fixed listener while the indicator and count can change
 * later, since both are read from the pager on each call.
 */
package com.renrevan.plib.view.carouselviewpager;

import android.support.v4.view.ViewPager;

/**
 * Passes the carousel's page changes to its indicator, with loop positions turned into real
 * ones (position % realCount).
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final CarouselViewPager pager;

    IndicatorPageListener(CarouselViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The count check avoids a modulo by zero before setRealCount; for example page 1502 with
        // 3 images is reported as 2.
        if (pager.pagerIndicator != null && pager.realCount > 0) {
            pager.pagerIndicator.onPageScrolled(position % pager.realCount, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pager.pagerIndicator != null && pager.realCount > 0) {
            pager.pagerIndicator.onPageSelected(position % pager.realCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The scroll state has no position, so it passes on even when the count is 0.
        if (pager.pagerIndicator != null) {
            pager.pagerIndicator.onPageScrollStateChanged(state);
        }
    }
}
