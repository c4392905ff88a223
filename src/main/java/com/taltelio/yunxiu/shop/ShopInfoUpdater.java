/*
 * Copies the loaded shop record held in fragment.shop into the shop page's views: name, contact,
 * distance, rating stars, images, engineer, brand logos, coupon notices, category tabs, hours and
 * comment tags. It runs as a Runnable and does nothing unless the fragment still has an activity,
 * because it reads resources and fills the fragment's views. Sections with no data, such as no
 * engineer name, an empty brand string, no coupon notices or zero evaluations, are hidden with
 * GONE rather than left blank.
 */
package com.taltelio.yunxiu.shop;

import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopList;

import java.util.ArrayList;
import java.util.List;

class ShopInfoUpdater implements Runnable {
    final ShopFragment fragment;

    ShopInfoUpdater(ShopFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            if (fragment.bottomBar.getVisibility() != View.VISIBLE) {
                fragment.bottomBar.setVisibility(View.VISIBLE);
            }
            fragment.shopNameText.setText(fragment.shop.getCompanyName());
            fragment.topbar.setTitle(fragment.shop.getCompanyName());
            fragment.phoneText.setText(fragment.shop.getMobilePhone());
            fragment.distanceText.setText(fragment.shop.getDistance());
            fragment.ratingText.setText("\u5168\u90e8\u8bc4\u4ef7 (" + fragment.shop.getEvaluationCount() + ")");
            // One star drawable from resources is shared by the top and bottom images. Its level
            // is the grade doubled and truncated, so grade 3.5 gives level 7 and 4.3 gives 8.
            LevelListDrawable drawable = (LevelListDrawable) fragment.getResources().getDrawable(R.drawable.ic_star_big);
            if (drawable != null) {
                fragment.topImage.setImageDrawable(drawable);
                fragment.topImage.setImageLevel((int) (fragment.shop.getGrade() * 2.0f));
                fragment.bottomImage.setImageDrawable(drawable);
                fragment.bottomImage.setImageLevel((int) (fragment.shop.getGrade() * 2.0f));
            }
            fragment.categoryTabView.setTabs(fragment.categories);
            fragment.categoryTabView.setOnCheckedChangeListener(fragment);
            // The tab listener is set and the selected index is reset to -1 before selectTab runs
            // further down.
            fragment.selectedCategoryIndex = -1;
            List images = fragment.shop.getShopImgW540();
            fragment.imageAdapter.setData(images);
            // The carousel is given the real image count, for example 4 for four images,
            // separately from the adapter data.
            fragment.carouselViewPager.setRealCount(images.size());
            fragment.favoriteImage.setVisibility(fragment.shop.isMember() ? View.VISIBLE : View.GONE);
            fragment.topbar.setFavourite(fragment.shop.isFavor());
            // The engineer block is filled only when a name is present; otherwise it is hidden.
            if (!TextUtils.isEmpty(fragment.shop.getSaName())) {
                fragment.engineerView.setVisibility(View.VISIBLE);
                fragment.engineerView.setAvatar(fragment.shop.getSaImg());
                fragment.engineerView.setEngineerName(fragment.shop.getSaName());
                fragment.engineerView.setEngineerCount(fragment.shop.getHeadCount());
                fragment.engineerView.setBusinessTime(fragment.shop.getBeginTime(), fragment.shop.getEndTime());
                fragment.engineerView.setWorkYears(fragment.shop.getWorkingTime());
            } else {
                fragment.engineerView.setVisibility(View.GONE);
            }
            String majorBrandsString = fragment.shop.getMajorCarBrandLogo();
            if (TextUtils.isEmpty(majorBrandsString)) {
                fragment.repairBrandView.setVisibility(View.GONE);
            } else {
                // The logo string is comma separated, so "a,b,c" becomes three entries.
                String[] logoNameList = majorBrandsString.split(",");
                fragment.repairBrandView.setVisibility(View.VISIBLE);
                fragment.repairBrandView.setData(logoNameList);
            }
            ArrayList<ShopList.ShopV2.CouponNotice> couponNotices = fragment.shop.getCouponNotices();
            // A null or empty notice list hides the announcement view.
            if (couponNotices != null && couponNotices.size() > 0) {
                fragment.announcementView.setVisibility(View.VISIBLE);
                fragment.announcementView.setCouponNotices(couponNotices);
            } else {
                fragment.announcementView.setVisibility(View.GONE);
            }
            // Select the tab of the current category, or the first one if it is not in the list
            int tabIndex = 0;
            // Example: category ids [5, 9] with categoryId 9 select tab 1, while categoryId 7
            // matches nothing and keeps tab 0.
            for (int i = 0; i < fragment.categories.size(); ++i) {
                if (fragment.categories.get(i).getId() == fragment.categoryId) {
                    tabIndex = i;
                    break;
                }
            }
            fragment.categoryTabView.selectTab(tabIndex);
            fragment.hoursText.setText(fragment.shop.getBeginTime() + "-" + fragment.shop.getEndTime());
            // The comment category row is shown only when the evaluation count is nonzero.
            fragment.categoryContainer.setVisibility(fragment.shop.getEvaluationCount().intValue() != 0 ? View.VISIBLE : View.GONE);
            ArrayList<ShopList.ShopV2.ServiceCommentCount> counts = fragment.shop.getItemEvaluationAmount();
            fragment.commentTagGrid.setOnItemCheckedChangedListener(fragment);
            fragment.commentTagGrid.setTags(counts);
            fragment.shopAddressText.setText(fragment.shop.getAddress());
            fragment.topbar.setShop(fragment.shop);
        }
    }
}
