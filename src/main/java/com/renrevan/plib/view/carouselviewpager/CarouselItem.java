package com.renrevan.plib.view.carouselviewpager;

/**
 * One carousel page's data: the image it shows.
 */
public interface CarouselItem {
    String getImageUrl();
}
