/*
 * Shows a horizontal row of brand logos loaded from URLs. setData and setupViews both call
 * renderBrands, which draws only once the list view is bound and an array is set, so data given
 * before binding is drawn when setupViews runs.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_shop_repair_brand)
public class ShopRepairBrandView extends RelativeLayout {
    @ViewById
    LinearLayout brandList;
    String[] brandLogos;
    /**
     * Logo width in pixels, read from resources on the first render and reused; zero means not yet
     * read.
     */
    int logoWidth = 0;

    public ShopRepairBrandView(Context context) {
        super(context);
    }

    public ShopRepairBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[] brandLogos) {
        this.brandLogos = brandLogos;
        renderBrands();
    }

    @AfterViews
    public void setupViews() {
        renderBrands();
    }

    /**
     * Each logo gets a fixed width and the full row height, and only logos after the first get the
     * spacing margin, so three logos get left margins of 0, spacing, spacing. An empty array
     * leaves the row cleared.
     */
    private void renderBrands() {
        if (brandList != null && brandLogos != null) {
            brandList.removeAllViews();
            if (logoWidth == 0) {
                logoWidth = getResources().getDimensionPixelSize(R.dimen.shop_repairband_logo_width);
            }
            int index = 0;
            for (String logo : brandLogos) {
                CustomDraweeView iconView = new CustomDraweeView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(logoWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                if (index > 0) {
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.shop_repairband_logo_spacing);
                }
                iconView.setLayoutParams(params);
                iconView.setImageUrl(logo);
                iconView.setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                brandList.addView(iconView);
                index++;
            }
        }
    }
}
