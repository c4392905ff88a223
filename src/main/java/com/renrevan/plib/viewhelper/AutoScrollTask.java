/*
 * Each run advances a ViewPagerAutoScroller's pager by one page and wraps back to the first page
 * after the last.
 */
package com.renrevan.plib.viewhelper;

class AutoScrollTask implements Runnable {
    final ViewPagerAutoScroller scroller;

    AutoScrollTask(ViewPagerAutoScroller pAutoScroller) {
        scroller = pAutoScroller;
    }

    @Override
    public void run() {
        // With 5 pages, index 4 wraps to 0, and an empty adapter (count 0) also sets item 0.
        int totalCount = scroller.viewPager.getAdapter().getCount();
        int currentItem = scroller.viewPager.getCurrentItem();
        // 到最后一页时回到第一页
        int newCurrentItem = currentItem < (totalCount - 1) ? currentItem + 1 : 0;
        scroller.viewPager.setCurrentItem(newCurrentItem);
    }
}
