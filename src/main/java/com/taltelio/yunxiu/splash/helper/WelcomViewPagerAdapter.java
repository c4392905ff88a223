/*
 * Supplies four full-screen welcome images to a ViewPager. Each position gets one
 * CustomDraweeView, which is created on first use and cached by position. The view itself is the
 * page key, which is why isViewFromObject compares identity. The view at position 3 gets a
 * HomeNavClickListener, and every other position has its listener cleared.
 */
package com.taltelio.yunxiu.splash.helper;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

public class WelcomViewPagerAdapter
  extends PagerAdapter
{
  /**
   * Keyed by page position. Views are reused when a page is instantiated again after destroyItem.
   */
  SparseArray<CustomDraweeView> cachedViews = new SparseArray<>();
  int[] imageResIds = { R.mipmap.pic_welcom_1, R.mipmap.pic_welcom_2, R.mipmap.pic_welcom_3, R.mipmap.pic_welcom_4 };
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    // Removes the cached view for the position; the view stays cached for later reuse.
    container.removeView(this.cachedViews.get(position));
  }
  
  @Override
  public int getCount()
  {
    return this.imageResIds.length;
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // Valid positions are 0 to 3 because getCount returns the array length of 4. Any other
    // position throws ArrayIndexOutOfBoundsException.
    int resId = this.imageResIds[position];
    CustomDraweeView view = this.cachedViews.get(position);
    if (view == null)
    {
      view = new CustomDraweeView(container.getContext());
      view.setScaleType(ScalingUtils.ScaleType.FIT_XY);
      view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      this.cachedViews.put(position, view);
    }
    // only the last page reacts to clicks
    if (position == 3) {
      view.setOnClickListener(new HomeNavClickListener(this));
    } else {
      // A reused cached view keeps its old listener unless it is reset here.
      view.setOnClickListener(null);
    }
    view.setImageResourceId(resId);
    container.addView(view);
    return view;
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the view itself, so identity decides whether a view belongs to a
    // page.
    return view == object;
  }
}
