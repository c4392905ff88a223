/*
 * Full-screen welcome pager opened from the splash on first launch. Its adapter is created in
 * onCreate, before the views exist. Once the views are injected, the ViewPager sends page changes
 * to a dot indicator. The tab bar, system UI and fullscreen flag are hidden while the page shows
 * and restored in onDestroyView.
 */
package com.taltelio.yunxiu.splash;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.renrevan.plib.view.carouselviewpager.CircleDotViewPagerIndicator;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.splash.helper.WelcomViewPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_welcom)
public class WelcomFragment extends SFragment {
    @ViewById
    ViewPager viewPager;
    @ViewById
    CircleDotViewPagerIndicator pageIndicator;

    WelcomViewPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that setupViewPager can read its page count once the views are bound.
        pagerAdapter  = new WelcomViewPagerAdapter();
    }

    @AfterViews
    public void setupViewPager(){
        // The same UI hiding as on the splash, so the change from splash to welcome keeps the
        // screen full.
        MainActivity.getInstance().hideTabBar();
        MainActivity.getInstance().hideSystemUi();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pageIndicator.setCheckedDrawableId(R.mipmap.ic_welcom_indicator_selected);
        pageIndicator.setUnCheckedDrawableId(R.mipmap.ic_welcom_indicator_unselected);
        pageIndicator.setSpacing(getResources().getDimensionPixelSize(R.dimen.shop_viewpager_indicator_spacing));
        pageIndicator.setIconSize(getResources().getDimensionPixelSize(R.dimen.welcom_pager_indicator_icon_size));

        // The indicator is the pager's page listener, so its dots follow swipes.
        viewPager.setOnPageChangeListener(pageIndicator);
        pageIndicator.setPageCount(pagerAdapter.getCount());
        // Marks the first dot before any swipe, since no page change has fired yet.
        pageIndicator.onPageSelected(0);
        viewPager.setAdapter(pagerAdapter);

        // Registers WelcomPageListener on the indicator; its callbacks are all empty.
        pageIndicator.setOnPageChangeListener(new WelcomPageListener(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the UI hiding from setupViewPager when the view goes away.
        MainActivity.getInstance().showSystemUi();
        MainActivity.getInstance().showTabBar();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
