/*
 * Shows the pager position as 1-based text of current page over total, updated on each page
 * selection; scroll progress is not shown.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrevan.plib.view.carouselviewpager.IPagerIndicator;

public class CountPagerIndicator extends TextView implements IPagerIndicator {
    int pageCount;
    public CountPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPageCount(int count) {
        this.pageCount=count;
        // Resets the text to the first page.
        setText("1/"+count);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Example: index 2 of 5 pages shows 3/5.
        setText((i+1)+"/"+pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
