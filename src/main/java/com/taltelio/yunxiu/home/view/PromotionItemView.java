/*
 * Shows one coupon as an icon and its name in a horizontal row whose height equals the promotion
 * icon size. Both setCouponNotice and init call bindData, so the coupon may be given before or
 * after the child views are found.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shop_promotion)
public class PromotionItemView extends LinearLayout {

    @ViewById
    CustomDraweeView iconView;

    @ViewById
    TextView contentView;

    ShopList.ShopV2.CouponNotice couponNotice;

    public PromotionItemView(Context context) {
        super(context);
        initLayout();
    }

    public PromotionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.common_promotion_icon_size);
        // Setting LinearLayout params here lets a parent read and adjust them before the view is
        // added, as the recommended shop item does with its top margin.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, iconSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
    }

    @AfterViews
    public void init() {
        bindData();
    }

    public void setCouponNotice(ShopList.ShopV2.CouponNotice couponNotice) {
        this.couponNotice = couponNotice;
        bindData();
    }

    private void bindData() {
        // Waits for both the views and the coupon; whichever comes last does the binding.
        if (iconView == null || couponNotice == null) {
            return;
        }
        iconView.setImageUrl(couponNotice.getIcon());
        contentView.setText(couponNotice.getCouponName());
    }
}
