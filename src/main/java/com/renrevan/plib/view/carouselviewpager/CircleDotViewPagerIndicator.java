/*
 * Draws one dot per carousel page and marks the current one. CarouselViewPager calls setPageCount,
 * then IndicatorPageListener feeds the page callbacks with real indexes. Size and spacing are read
 * only while the dots are built, so they must be set before setPageCount. The drawable ids are
 * read on every selection. Every callback is also passed on to the optional listener with the same
 * real index.
 */
package com.renrevan.plib.view.carouselviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 圆点页码指示器：一页一个圆点，当前页用选中图，其他页用未选中图。
 * 页面回调同时转给setOnPageChangeListener设置的监听者
 */
public class CircleDotViewPagerIndicator extends LinearLayout implements IPagerIndicator {
    int checkedDrawableId;
    int unCheckedDrawableId;
    int spacing;
    /**
     * WRAP_CONTENT lets each dot take the size of its drawable.
     */
    int iconSize = LayoutParams.WRAP_CONTENT;
    int checkedIndex;
    ViewPager.OnPageChangeListener pageChangeListener;

    public CircleDotViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public CircleDotViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCheckedDrawableId(int checkedDrawableId) {
        this.checkedDrawableId = checkedDrawableId;
    }

    public void setUnCheckedDrawableId(int unCheckedDrawableId) {
        this.unCheckedDrawableId = unCheckedDrawableId;
    }

    /**
     * Space in pixels between two dots.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Width and height of a dot in pixels.
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 重建圆点，选中第一个
     */
    @Override
    public void setPageCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            // Spacing goes only between dots; for example 3 dots with spacing 8 have two gaps, 16
            // px in all.
            if (i > 0) {
                lp.leftMargin = spacing;
            }
            addView(dot, lp);
        }
        // With a count of 0 there are no dots and this changes nothing visible.
        checkDot(0);
    }

    private void checkDot(int index) {
        checkedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? checkedDrawableId : unCheckedDrawableId);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // An index past the last dot leaves every dot unchecked.
        checkDot(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
