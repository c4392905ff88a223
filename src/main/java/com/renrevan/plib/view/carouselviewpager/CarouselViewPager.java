/*
 * Drives an endless carousel on top of CarouselPagerAdapter. It keeps realCount and
 * pagerIndicator, which IndicatorPageListener reads to turn loop positions into real ones.
 * autoPlaying records that playing was asked for, and touches, detaching and count changes consult
 * it to pause or resume the ViewPagerAutoScroller. The adapter and indicator should be set before
 * setRealCount, since it only refreshes the ones already present.
 */
package com.renrevan.plib.view.carouselviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renrevan.plib.viewhelper.ViewPagerAutoScroller;

/**
 * 轮播ViewPager：自动翻页、循环，并把实际页码（0到realCount-1）告诉指示器。按住时暂停自动翻页
 */
public class CarouselViewPager extends ViewPager {
    static final long AUTO_PLAY_INTERVAL = 3000;
    int realCount;
    IPagerIndicator pagerIndicator;
    ViewPagerAutoScroller autoScroller;
    boolean autoPlaying;

    public CarouselViewPager(Context context) {
        super(context);
        init();
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        autoScroller = new ViewPagerAutoScroller(this, AUTO_PLAY_INTERVAL);
        addOnPageChangeListener(new IndicatorPageListener(this));
    }

    public void setPagerIndicator(IPagerIndicator pagerIndicator) {
        this.pagerIndicator = pagerIndicator;
    }

    /**
     * 设置实际张数：刷新页面，指示器显示count页，回到第一张（位于循环页的中间，两边都能滑）
     */
    public void setRealCount(int count) {
        realCount = count;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        if (pagerIndicator != null) {
            pagerIndicator.setPageCount(count);
        }
        if (count > 0 && getAdapter() != null) {
            int middle = getAdapter().getCount() / 2;
            // Lands on a multiple of count near the middle so that the real page is 0. For
            // example, 3 images give 3000 pages, the middle is 1500, and 1500 - 1500 % 3 = 1500,
            // whose real index is 0.
            setCurrentItem(middle - middle % count, false);
        }
        // Starting is left to onAttachedToWindow when the view has no window yet.
        if (autoPlaying && count > 1 && getWindowToken() != null) {
            autoScroller.start();
        }
    }

    /**
     * Pages turn only with more than one image.
     */
    public void startAutoPlay() {
        autoPlaying = true;
        if (realCount > 1) {
            autoScroller.start();
        }
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        autoScroller.stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Any touch pauses page turning so that it does not fight the user's drag.
            autoScroller.stop();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoPlaying && realCount > 1) {
            // Release restarts a full interval, because start() drops the pending turn first.
            autoScroller.start();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A carousel in a list header is detached while scrolled away; playing resumes when it is back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlaying && realCount > 1) {
            autoScroller.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No page turns are posted while the view is off screen.
        autoScroller.stop();
    }
}
