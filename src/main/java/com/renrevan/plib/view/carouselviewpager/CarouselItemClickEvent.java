/*
 * Carries one carousel click from CarouselPagerAdapter.onClick to the app's event bus through
 * PApplication.postEvent.
 */
package com.renrevan.plib.view.carouselviewpager;

import com.renrevan.plib.core.PEvent;

/**
 * 轮播图点击：哪个adapter、第几张（0到页数-1）、该页数据
 */
public class CarouselItemClickEvent extends PEvent {
    CarouselPagerAdapter adapter;
    /**
     * Real index into the adapter's list, taken from the page's tag, never the looped pager
     * position.
     */
    int position;
    CarouselItem data;

    public CarouselItemClickEvent(CarouselPagerAdapter adapter, int position, CarouselItem data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    public CarouselPagerAdapter getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }

    public CarouselItem getData() {
        return data;
    }
}
