/*
 * Builds carousel pages for a ViewPager. It wraps a short list into a long run of pages so that
 * swiping never reaches an end. Placeholder and scale settings are read only in instantiateItem,
 * so changing them affects only pages built afterwards. Each page's tag holds its real index,
 * which onClick turns back into list data for the event it posts.
 */
package com.renrevan.plib.view.carouselviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.core.PApplication;
import com.renrevan.plib.view.CustomDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图adapter：每页一个CustomDraweeView。多于一张时页数是张数的LOOP_TIMES倍，第i页显示第i%张数张，
 * 所以可以一直向两边滑。点击发出CarouselItemClickEvent
 */
public class CarouselPagerAdapter extends PagerAdapter implements View.OnClickListener {
    static final int LOOP_TIMES = 1000;
    List<? extends CarouselItem> items = new ArrayList<CarouselItem>();
    int placeholderImageId;
    ScalingUtils.ScaleType placeholderScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    ScalingUtils.ScaleType imageScaleType = ScalingUtils.ScaleType.CENTER_CROP;

    /**
     * The list is kept, not copied; call notifyDataSetChanged after it changes.
     */
    public void setData(List<? extends CarouselItem> items) {
        this.items = items;
    }

    public void setPlaceholderImage(int resId) {
        this.placeholderImageId = resId;
    }

    public void setPlaceholderScaleType(ScalingUtils.ScaleType scaleType) {
        this.placeholderScaleType = scaleType;
    }

    public void setImageScaleType(ScalingUtils.ScaleType scaleType) {
        this.imageScaleType = scaleType;
    }

    @Override
    public int getCount() {
        int size = items.size();
        // With 3 items this gives 3000 pages. With 1 item it gives one page and no looping, and
        // with an empty list it gives 0, so instantiateItem is never called on an empty list.
        return size > 1 ? size * LOOP_TIMES : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a loop position to a list index, for example page 1004 with 3 items gives 1004 % 3
        // = 2.
        int realPosition = position % items.size();
        CustomDraweeView view = new CustomDraweeView(container.getContext());
        // An id of 0 means no placeholder was set, so the hierarchy keeps its own.
        if (placeholderImageId != 0) {
            view.getHierarchy().setPlaceholderImage(placeholderImageId, placeholderScaleType);
        }
        view.setScaleType(imageScaleType);
        // The tag lets one shared click listener find the page's data.
        view.setTag(realPosition);
        view.setOnClickListener(this);
        view.setImageUrl(items.get(realPosition).getImageUrl());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so new data shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // setData keeps the caller's list, which can shrink before the page is rebuilt, so a stale
        // tag past the end posts nothing.
        if (position < items.size()) {
            PApplication.getInstance().postEvent(new CarouselItemClickEvent(this, position, items.get(position)));
        }
    }
}
