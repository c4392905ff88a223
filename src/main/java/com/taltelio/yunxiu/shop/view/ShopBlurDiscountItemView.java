/*
 * Shows one coupon notice: its title, description, activity time range and icon. The notice may be
 * set before or after the child views are bound; both paths call bindData, which fills the views
 * only once both are present.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 折扣提醒条目
 */
@EViewGroup(R.layout.item_shop_blur_discount)
public class ShopBlurDiscountItemView extends RelativeLayout {
    @ViewById
    CustomDraweeView icon;
    @ViewById
    TextView titleView,descView,timeView;
    ShopList.ShopV2.CouponNotice couponNotice;

    public ShopBlurDiscountItemView(Context context) {
        super(context);
    }

    public ShopBlurDiscountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void onViewsReady(){
        bindData();
    }
    public void setCouponNotice(ShopList.ShopV2.CouponNotice couponNotice){
        this.couponNotice=couponNotice;
        bindData();
    }
    private void bindData(){
        // icon stands in for all bound views: null means the layout is not bound yet, so filling
        // waits for onViewsReady.
        if(icon==null || couponNotice==null) return;
        titleView.setText(couponNotice.getCouponName());
        descView.setText(couponNotice.getCouponDesc());
        // The time line is a fixed label followed by the start and end times exactly as the notice
        // returns them.
        timeView.setText("活动时间:"+couponNotice.getStartTime()+"至"+couponNotice.getEndTime());
        icon.setImageUrl(couponNotice.getIcon());
    }
}
