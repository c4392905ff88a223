/*
 * Shows a list of coupon notices, one item view per notice added to a container, with a click
 * handler that posts a DialogCloseEvent through the application. The notice list and the bound
 * views can arrive in either order, because both the after-views hook and setCouponNotices rebuild
 * the items.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.DialogCloseEvent;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.ShopList;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 折扣提醒View
 */
@EViewGroup(R.layout.view_blur_discount)
public class BlurDiscountView extends RelativeLayout {
    @ViewById
    LinearLayout container;
    /**
     * Kept so the items can be rebuilt once the views are bound, if the list arrives first.
     */
    ArrayList<ShopList.ShopV2.CouponNotice> couponNotices;
    public BlurDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurDiscountView(Context context) {
        super(context);
    }

    @AfterViews
    public void onViewsReady(){
        refreshNotices();
    }
    @Click
    public void onCloseClicked(){
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }
    public void setCouponNotices(ArrayList<ShopList.ShopV2.CouponNotice> couponNotices){
        this.couponNotices=couponNotices;
        refreshNotices();
    }
    private void refreshNotices(){
        // Old items are removed first, so each call shows only the current list and repeated calls
        // do not stack duplicates.
        container.removeAllViews();
        if(couponNotices!=null && container!=null){
            for(ShopList.ShopV2.CouponNotice couponNotice:couponNotices){
                ShopBlurDiscountItemView couponNoticeView= ShopBlurDiscountItemView_.create(getContext());
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each item gets 80 pixels of space above it.
                lp.topMargin=80;
                couponNoticeView.setCouponNotice(couponNotice);
                container.addView(couponNoticeView,lp);
            }
        }
    }
}
