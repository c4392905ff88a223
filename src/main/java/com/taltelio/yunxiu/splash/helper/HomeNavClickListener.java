/*
 * Click handler that replaces the current page with the home page through the shared page manager.
 */
package com.taltelio.yunxiu.splash.helper;

import android.view.View;

import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;

class HomeNavClickListener implements View.OnClickListener
{
    final WelcomViewPagerAdapter adapter;

    HomeNavClickListener(WelcomViewPagerAdapter welcomViewPagerAdapter) {
        this.adapter = welcomViewPagerAdapter;
    }

    @Override
    public void onClick(View view)
    {
        // Popping before opening makes home replace the top page instead of stacking on it.
        PageManager.getInstance().popBackImmediate();
        PageManager.getInstance().openPage(HomeFragment_.class);
    }
}
