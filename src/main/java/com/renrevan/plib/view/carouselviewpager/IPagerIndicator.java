/*
 * Adds the page count to the page listener, so an indicator can build its dots before any callback
 * arrives.
 */
package com.renrevan.plib.view.carouselviewpager;

import android.support.v4.view.ViewPager;

/**
 * 轮播页码指示器：CarouselViewPager把页码（0到页数-1）回调给它
 */
public interface IPagerIndicator extends ViewPager.OnPageChangeListener {
    void setPageCount(int count);
}
