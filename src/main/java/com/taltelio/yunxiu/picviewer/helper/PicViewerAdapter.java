/*
 * Feeds a ViewPager one fit-centred image view per entry of the image list and loads each page's
 * URL when the pager creates it. instantiateItem records each live view in pages by position and
 * destroyItem drops it, so loadPage can reach a page that exists and reload its image. Because
 * getItemPosition answers POSITION_NONE, refresh() makes the pager rebuild every page after the
 * list changes.
 */
package com.taltelio.yunxiu.picviewer.helper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.datamodel.ShopImage;

import java.util.List;

/**
 * 图片浏览适配器：每页一个CustomDraweeView，显示对应图片。The list is kept, not copied, so a
 * page removed from it disappears after refresh().
 */
public class PicViewerAdapter extends PagerAdapter {
    List<ShopImage> images;
    /**
     * The pages the pager holds now, by position.
     */
    SparseArray<CustomDraweeView> pages = new SparseArray<CustomDraweeView>();

    public PicViewerAdapter(List<ShopImage> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CustomDraweeView view = new CustomDraweeView(container.getContext());
        view.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        pages.put(position, view);
        view.setImageUrl(images.get(position).getImageUrl());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The entry is removed only if it still holds this very view, which keeps an entry that a
        // newer view for the same position has already replaced.
        if (pages.get(position) == object) {
            pages.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every change, so a page never shows an image that was removed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 图片列表改变后刷新
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 翻到第index页时加载其图片；该页尚未创建时不做什么（创建时会加载）
     */
    public void loadPage(Context context, int index) {
        CustomDraweeView page = pages.get(index);
        // The size check skips an index past the end of a list that shrank before refresh() ran;
        // with 3 images, index 3 does nothing.
        if (page != null && index < images.size()) {
            page.setImageUrl(images.get(index).getImageUrl());
        }
    }
}
