/*
 * Shows a recommended shop on the home page: picture, name, star rating, distance, comment count,
 * tag, optional engineer, a stacked list of promotions and the address. Data can be given before
 * or after inflation, because both setShop and init call bindData, which waits until the shop and
 * the views exist. The background and click listener are set in the constructor.
 */
package com.taltelio.yunxiu.home.view;

import com.renrevan.plib.core.ViewUtils;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopList;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_home_recommand_shop)
public class HomeRecommandShopItemView extends RelativeLayout {
    @ViewById
    CustomDraweeView shopImage;

    @ViewById
    CustomDraweeView engineerImage;

    @ViewById
    ImageView rateImage;

    @ViewById
    TextView tagView;

    @ViewById
    TextView shopNameView;

    @ViewById
    TextView distanceView;

    @ViewById
    TextView commentCountView;

    @ViewById
    TextView moreSubServiceView;

    @ViewById
    TextView engineerNameView;

    @ViewById
    TextView addressView;

    @ViewById
    LinearLayout promotionLayout;

    ShopList.ShopV2 shop;


    public HomeRecommandShopItemView(Context context) {
        super(context);
        initView();
    }

    public HomeRecommandShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ViewUtils.setBackground(this,R.drawable.bg_white_twodivider);
        setOnClickListener(new RecommandShopClickListener(this));
    }

    public void setShop(ShopList.ShopV2 shop) {
        this.shop = shop;
        bindData();
    }

    @AfterViews
    public void init() {
        int padding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // Left padding is zero; the other sides use the content padding.
        setPadding(0, padding, padding, padding);
        bindData();
    }

    private void bindData() {
        // Returns until both the shop and the views exist; whichever arrives last does the
        // binding.
        if (shop == null || shopImage == null) {
            return;
        }
        shopImage.setImageUrl(shop.getShopPicW540());
        shopNameView.setText(shop.getCompanyName());

        // The rating image is a LevelListDrawable whose level is taken from the shop grade.
        LevelListDrawable levelListDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.ic_star_small);
        if (levelListDrawable != null) {
            rateImage.setImageDrawable(levelListDrawable);
            // The level is the grade times two, truncated: a grade of 4.5 gives 9, while 4.3 gives
            // 8.6 and so 8.
            rateImage.setImageLevel((int) (shop.getGrade() * 2));
        }

        distanceView.setText(shop.getDistance());
        // The count is shown with a fixed suffix appended.
        commentCountView.setText(shop.getEvaluationCount()+"条评论");

        String tag = shop.getTagStr();
        if (!TextUtils.isEmpty(tag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
        } else {
            tagView.setVisibility(View.GONE);
        }

        String saName = shop.getSaName();
        // The engineer picture and name appear only with a non-empty engineer name.
        if (!TextUtils.isEmpty(saName)) {
            engineerImage.setVisibility(View.VISIBLE);
            engineerImage.setImageUrl(shop.getSaImg());
            engineerNameView.setVisibility(View.VISIBLE);
            engineerNameView.setText(saName);
        } else {
            engineerImage.setVisibility(View.GONE);
            engineerNameView.setVisibility(View.GONE);
        }

        // Old promotion rows are removed first, so rebinding never duplicates them.
        promotionLayout.removeAllViews();
        ArrayList<ShopList.ShopV2.CouponNotice> couponNotices = shop.getCouponNotices();
        if (couponNotices != null && couponNotices.size() > 0) {
            promotionLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < couponNotices.size(); i++) {
                ShopList.ShopV2.CouponNotice couponNotice = couponNotices.get(i);
                // create inflates the row at once, and PromotionItemView sets LinearLayout params
                // in its constructor, so the cast below finds params of that type.
                PromotionItemView promotionItemView = PromotionItemView_.create(getContext());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) promotionItemView.getLayoutParams();
                // Only rows after the first get a 10 px top gap, so the list starts flush.
                if (i > 0) {
                    layoutParams.topMargin = 10;
                }
                promotionItemView.setCouponNotice(couponNotice);
                promotionLayout.addView(promotionItemView);
            }
        } else {
            // With no coupons the whole promotion area is GONE.
            promotionLayout.setVisibility(View.GONE);
        }
        addressView.setText(shop.getAddress());
    }
}
