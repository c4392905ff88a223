/*
 * Turns pages on a timer by posting itself to a main-thread Handler. Each run does the scroll task
 * once and then reposts itself, so pages keep turning until stop() removes the pending post. Both
 * start() and stop() remove it first, which keeps at most one turn queued.
 */
package com.renrevan.plib.viewhelper;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * 自动翻页：start后每隔interval毫秒翻到下一页（AutoScrollTask），直到stop
 */
public class ViewPagerAutoScroller implements Runnable {
    final ViewPager viewPager;
    final long interval;
    /**
     * Bound to the main looper, so the pager is changed on the UI thread whichever thread builds
     * the scroller.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final AutoScrollTask scrollTask = new AutoScrollTask(this);

    public ViewPagerAutoScroller(ViewPager viewPager, long interval) {
        this.viewPager = viewPager;
        this.interval = interval;
    }

    /**
     * Starting again restarts the wait, so the next page comes interval ms after the last call.
     */
    public void start() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, interval);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        scrollTask.run();
        // Reposting after the task spaces the turns interval ms apart.
        handler.postDelayed(this, interval);
    }
}
