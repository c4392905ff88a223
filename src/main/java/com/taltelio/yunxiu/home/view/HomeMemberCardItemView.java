/*
 * Shows one of the user's member cards on the home page: shop picture and name, an optional tag,
 * an optional engineer, promotions, card number, level, balance and coupon count. setShop stores
 * the shop and fills every view. A tap on the card opens the franchisee card page with the card
 * id. The view attaches its own click listener in the constructor, before any child views exist.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.card.FranchiseeCardFragment_;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.pagemanager.PageManager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_home_membercard)
public class HomeMemberCardItemView extends RelativeLayout {
    @ViewById
    CustomDraweeView shopImage;

    @ViewById
    CustomDraweeView engineerImage;

    @ViewById
    TextView tagView;

    @ViewById
    TextView shopNameView;

    @ViewById
    TextView engineerNameView;

    @ViewById
    TextView cardNoView;

    @ViewById
    TextView levelView;

    @ViewById
    TextView balanceView;

    @ViewById
    TextView ticketView;

    @ViewById
    TextView promotionView;

    @ViewById
    LinearLayout promotionIconLayout;

    @ViewById
    RelativeLayout promotionLayout;

    /**
     * The shop last passed to setShop; onCardClick reads its card id.
     */
    ShopList.ShopV2 shop;

    public HomeMemberCardItemView(Context context) {
        super(context);
        bindClick();
    }

    public HomeMemberCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick();
    }

    private void bindClick() {
        setOnClickListener(new MemberCardClickListener(this));
    }

    @AfterViews
    public void init() {
        int padding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // Left padding is zero, while top, right and bottom use the content padding.
        setPadding(0, padding, padding, padding);
    }

    public void setShop(ShopList.ShopV2 shop) {
        this.shop = shop;
        bindData();
    }

    private void bindData() {
        // Nothing is bound before the child views are found. Because init does not rebind, setShop
        // must come after inflation for data to appear.
        if (shop == null || shopImage == null) {
            return;
        }
        shopImage.setImageUrl(shop.getShopPicW540());
        shopNameView.setText(shop.getCompanyName());
        String tag = shop.getTagStr();
        if (!TextUtils.isEmpty(tag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
        } else {
            tagView.setVisibility(View.GONE);
        }

        String saName = shop.getSaName();
        // The engineer picture and name show only when the engineer name is non-empty; otherwise
        // both are GONE.
        if (!TextUtils.isEmpty(saName)) {
            engineerImage.setVisibility(View.VISIBLE);
            engineerImage.setImageUrl(shop.getSaImg());
            engineerNameView.setVisibility(View.VISIBLE);
            engineerNameView.setText(saName);
        } else {
            engineerImage.setVisibility(View.GONE);
            engineerNameView.setVisibility(View.GONE);
        }

        // Read from resources on every bind; it sets both the width and the height of each icon.
        int promotionIconSize = getResources().getDimensionPixelSize(R.dimen.common_promotion_icon_size);
        ArrayList<ShopList.ShopV2.CouponNotice> couponNotices = shop.getCouponNotices();
        // Cleared on every bind so icons from an earlier shop never pile up.
        promotionIconLayout.removeAllViews();
        if (couponNotices != null && couponNotices.size() > 0) {
            promotionLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < couponNotices.size(); i++) {
                ShopList.ShopV2.CouponNotice couponNotice = couponNotices.get(i);
                CustomDraweeView draweeView = new CustomDraweeView(getContext());
                // Each coupon gets a square icon of the promotion icon size with a fixed 10 px gap
                // on its right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(promotionIconSize, promotionIconSize);
                layoutParams.rightMargin = 10;
                draweeView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                draweeView.setImageUrl(couponNotice.getIcon());
                promotionIconLayout.addView(draweeView, layoutParams);
                stringBuilder.append(couponNotice.getCouponName());
                // Names are joined with semicolons and no semicolon follows the last one; for
                // example, three coupons A, B, C give A;B;C.
                if (i < couponNotices.size() - 1) {
                    stringBuilder.append(";");
                }
            }

            promotionView.setText(stringBuilder.toString());
        } else {
            promotionLayout.setVisibility(View.GONE);
        }

        cardNoView.setText(shop.getCardNumber());
        levelView.setText(shop.getLevelName());
        balanceView.setText(shop.getAmount());
        // The coupon count is shown with a fixed suffix appended.
        ticketView.setText(shop.getCouponCount() + "张");
    }

    @Click
    public void onCardClick() {
        Bundle bundle = new Bundle();
        // The card id goes into the bundle as a string under the member_id key.
        bundle.putString("member_id", String.valueOf(shop.getMemberCardId()));
        PageManager.getInstance().openPageWithArgs(FranchiseeCardFragment_.class, bundle);
    }
}
