/*
 * Shows a strip of coupon notice icons with their names scrolling in a marquee text, and opens a
 * coupon notice dialog over a screenshot when tapped. setCouponNotices stores the list and
 * redraws; setupViews also redraws and installs the click handler once the views are bound.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.util.ScreenShotUtil;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.MarqueeTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_shop_marquee_announcement)
public class ShopMarqueeAnnouncementView extends LinearLayout implements View.OnClickListener {
    @ViewById
    LinearLayout itemsContainer;
    @ViewById
    MarqueeTextView marqueeView;
    /**
     * Held by reference and passed as-is to the dialog on click; while null, nothing is drawn.
     */
    ArrayList<ShopList.ShopV2.CouponNotice> couponNotices;
    /**
     * Pixel size of each icon, read from resources on the first render and reused afterwards; zero
     * means not yet read.
     */
    int iconSize = 0;

    public ShopMarqueeAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void setupViews() {
        setOnClickListener(this);
        renderNotices();
    }


    @Override
    public void onClick(View v) {
        // Captures the current screen of the main activity so the dialog can show it as its
        // background, together with the same notice list.
        Bitmap bitmap = ScreenShotUtil.takeScreenShot(MainActivity.getInstance());
        Bundle data = new Bundle();
        data.putParcelable("backgruond", bitmap);
        data.putParcelableArrayList("data", couponNotices);
        PageManager.getInstance().launchDialogWithArgs(CouponNoticeDialog.class, data);
    }

    public void setCouponNotices(ArrayList<ShopList.ShopV2.CouponNotice> list) {
        this.couponNotices = list;
        renderNotices();
    }

    /**
     * Rebuilds the icon row from scratch on each call. For two notices named "A" and "B" the row
     * holds two URL icons followed by the fixed icon, each iconSize square with a 10px right gap,
     * and the marquee reads "AB" because names are joined with no separator. With a null list the
     * row is only cleared and the marquee keeps its old text.
     */
    public void renderNotices() {
        itemsContainer.removeAllViews();
        if (iconSize == 0) {
            iconSize = getResources().getDimensionPixelSize(R.dimen.common_promotion_icon_size);
        }
        if (couponNotices != null && itemsContainer != null) {
            StringBuilder sb = new StringBuilder();
            for (ShopList.ShopV2.CouponNotice couponNotice : couponNotices) {
                //icon
                CustomDraweeView icon = new CustomDraweeView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
                params.rightMargin = 10;
                icon.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                icon.setImageUrl(couponNotice.getIcon());
                itemsContainer.addView(icon, params);
                sb.append(couponNotice.getCouponName());
            }
            ImageView icon = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.rightMargin = 10;
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setImageResource(R.mipmap.ic_promotion_laba);
            itemsContainer.addView(icon, params);
            marqueeView.setText(sb.toString());
        }
    }
}
