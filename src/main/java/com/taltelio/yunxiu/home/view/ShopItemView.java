/*
 * List row that shows one shop: picture, name, star rating, distance, comment count, address, tag,
 * engineer, recommended services and coupon notices. bindShop fills the row and is called from
 * both setShop and the after-views hook. It returns early until both a shop and the bound views
 * exist, so the two can arrive in either order. Tapping the row or its more-services control opens
 * the shop page with the shop ID and the category from setCategoryId, and logs an analytics event.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.core.ViewUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.shop.view.ShopServiceItemView;
import com.taltelio.yunxiu.shop.view.ShopServiceItemView_;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shop)
public class ShopItemView extends RelativeLayout {

    public ShopItemView(Context context) {
        super(context);
        applyBackground();
    }

    public ShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    /**
     * Both constructors call this, so a row built either way gets the white top-divider
     * background.
     */
    private void applyBackground() {
        ViewUtils.setBackground(this, R.drawable.bg_white_topdivider);
    }

    @ViewById
    CustomDraweeView shopImage;
    @ViewById
    CustomDraweeView engineerImage;
    @ViewById
    LinearLayout recommendServiceLayout;
    @ViewById
    LinearLayout expandLayout;
    @ViewById
    ImageView rateImage;
    @ViewById
    LinearLayout promotionLayout;


    @ViewById
    TextView shopNameText;
    @ViewById
    TextView distanceText;
    @ViewById
    TextView addressText;
    @ViewById
    TextView commentCountText;
    @ViewById
    TextView engineerNameText;
    @ViewById
    TextView tagText;


    /**
     * Sets top padding only, taken from the content horizontal padding dimension, then binds any
     * shop that was set before the views were ready.
     */
    @AfterViews
    public void setupLayout() {
        int padding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        setPadding(0, padding, 0, 0);
        bindShop();
    }

    public void showExpandLayout() {
        expandLayout.setVisibility(VISIBLE);
    }

    public void hideExpandLayout() {
        expandLayout.setVisibility(GONE);
    }

    /**
     * Shop currently shown. It is null until setShop is called, and bindShop does nothing while it
     * is null.
     */
    ShopList.ShopV2 shop;
    /**
     * Category handed to the shop page. It stays 0 if never set, and 0 also keeps it out of the
     * analytics map.
     */
    int categoryId;

    public void setShop(ShopList.ShopV2 shopv2) {
        this.shop = shopv2;
        bindShop();
    }

    /**
     * Opens ShopFragment_ with the shop ID and default category as string arguments, then logs
     * "shoplistEnterShop". The category is always passed, as "0" when unset, but the analytics map
     * carries categoryId only when it is non-zero. This needs a bound shop.
     */
    @Click
    public void openShop() {
        Bundle bundle = new Bundle();
        bundle.putString("default_category", String.valueOf(categoryId));
        bundle.putString("shopId", shop.getUserGlobalId());
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
        HashMap<String, String> map = new HashMap<String, String>();
        if (categoryId != 0) {
            map.put("categoryId", String.valueOf(categoryId));
        }
        map.put("shopId", String.valueOf(shop.getUserGlobalId()));
        MobclickAgent.onEvent(getContext(), "shoplistEnterShop", map);
    }

    private void bindShop() {
        // The guard covers both orders. If setShop comes before inflation, shopImage is still
        // null; if setupLayout comes before setShop, shop is null. Whichever call comes second
        // does the binding.
        if (shop == null || shopImage == null)
            return;
        shopImage.setImageUrl(shop.getShopPicSmall2c());
        shopNameText.setText(shop.getCompanyName());


        // The star icon is a level list. The grade is doubled and truncated to pick the level: a
        // grade of 4.5 gives level 9, and 3.7 gives 7.4, which becomes level 7.
        LevelListDrawable levelListDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.ic_star_small);
        if (null != levelListDrawable) {
            rateImage.setImageDrawable(levelListDrawable);
            rateImage.setImageLevel((int) (shop.getGrade() * 2.0F));
        }
        distanceText.setText(shop.getDistance());
        // The label is the evaluation count followed by a fixed Chinese suffix meaning comments.
        commentCountText.setText(shop.getEvaluationCount() + "条评论");
        addressText.setText(shop.getAddress());

        List<ShopList.SubServiceV2> services = shop.getRecommendService();
        if (services != null && services.size() > 0) {
            // Old service rows are cleared before new ones are added, so rebinding a reused row
            // does not stack services. With no services, this layout is not cleared; only
            // expandLayout is hidden.
            recommendServiceLayout.removeAllViews();
            showExpandLayout();
            for (ShopList.SubServiceV2 service : services) {
                ShopServiceItemView itemView = ShopServiceItemView_.build(getContext());
                // Each service row receives its service together with the shop's user global ID.
                itemView.bindService(service, shop.getUserGlobalId());
                recommendServiceLayout.addView(itemView);
            }
        } else {
            hideExpandLayout();
        }

        // The tag, engineer image and name, and promotions are each shown only when their data is
        // present and hidden when it is absent, so a reused row drops the previous shop's values.
        String tag = shop.getTagStr();
        if (!TextUtils.isEmpty(tag)) {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(tag);
        } else
            tagText.setVisibility(View.GONE);

        String saName = shop.getSaName();
        if (!TextUtils.isEmpty(saName)) {
            engineerImage.setVisibility(View.VISIBLE);
            engineerImage.setImageUrl(shop.getSaImg());
            engineerNameText.setVisibility(VISIBLE);
            engineerNameText.setText(saName);
        } else {
            engineerImage.setVisibility(View.GONE);
            engineerNameText.setVisibility(GONE);
        }

        // Unlike the services layout, promotions are cleared on every bind, before the presence
        // check.
        promotionLayout.removeAllViews();
        ArrayList<ShopList.ShopV2.CouponNotice> couponNotices = shop.getCouponNotices();
        if (couponNotices != null && couponNotices.size() > 0) {
            promotionLayout.setVisibility(VISIBLE);
            for (int i = 0; i < couponNotices.size(); i++) {
                ShopList.ShopV2.CouponNotice couponNotice = couponNotices.get(i);
                PromotionItemView itemView = PromotionItemView_.create(getContext());
                // The cast and margin write need the view from PromotionItemView_.create to
                // already carry LinearLayout parameters. From the second notice on, a 10-pixel top
                // margin separates each notice from the one above.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (i > 0) {
                    lp.topMargin = 10;
                }
                itemView.setCouponNotice(couponNotice);
                promotionLayout.addView(itemView);
            }
        } else {
            promotionLayout.setVisibility(GONE);
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Does the same as tapping the row: it opens the shop.
     */
    @Click
    public void onMoreClick() {
        openShop();
    }

    /**
     * Only hides the tag for now. The next bindShop shows it again if the shop has a tag string.
     */
    public void hideTag() {
        tagText.setVisibility(GONE);
    }
}
