/*
 * Renders one car's status card as a pager page. The card shows a colour band chosen by the page
 * position, the logo, plate and model, insurance, maintenance mileage and advice, and a
 * recommended shop with promotion icons. It also shows a member badge, the order count and, when
 * the app config enables it, the violation count. The generated subclass fills in the bound views.
 * refreshView draws the card once the views, a position and a CarStatus are all present, and every
 * setter redraws it in full. Click handlers read the current CarStatus and open pages through
 * PageManager, passing ids as strings in a Bundle.
 */
package com.taltelio.yunxiu.carstatus.view;

import com.renrevan.plib.core.ViewUtils;
import com.renrevan.plib.core.Logger;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.CarStatus;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.order.OrderListFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.view.IconView;
import com.taltelio.yunxiu.view.PhoneDialer;
import com.taltelio.yunxiu.violation.ViolationDetailFragment_;
import com.taltelio.yunxiu.violation.ViolationNeedInfoEditFragment_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_carstatus_viewpager)
public class CarStatusPagerItemView extends RelativeLayout {
    @ViewById
    RelativeLayout topLayout;
    @ViewById
    RelativeLayout hasInsuranceLayout;
    @ViewById
    RelativeLayout recommandShopLayout;
    @ViewById
    RelativeLayout adviceLayout;
    @ViewById
    RelativeLayout violationCountLayout;
    @ViewById
    RelativeLayout orderCountLayout;
    @ViewById
    RelativeLayout lastMaintainLayout;

    @ViewById
    TextView recommandMaintenanceText;
    @ViewById
    CustomDraweeView logoView;
    @ViewById
    IconView insuranceEditIcon;
    @ViewById
    IconView lastMileageEditIcon;
    @ViewById
    IconView lastMileageEditIcon2;
    @ViewById
    IconView shopDetailIcon;
    @ViewById
    IconView uncompleteIcon;
    @ViewById
    TextView plateNumberText;
    @ViewById
    TextView carInfoText;
    @ViewById
    TextView insuranceText;
    @ViewById
    TextView insurancePhoneText;
    @ViewById
    TextView nextMileageText;
    @ViewById
    TextView shopNameText;
    @ViewById
    TextView noInsuranceText;
    @ViewById
    TextView lastMaintainMileageText;
    @ViewById
    TextView memberCardText;
    @ViewById
    TextView promotionText;
    @ViewById
    TextView orderCountText;
    @ViewById
    TextView violationCountText;
    @ViewById
    LinearLayout promotionIconLayout;

    /**
     * Data for this card; it stays null until setCarStatus is called. The click methods below read
     * it directly, so they rely on it having been set.
     */
    CarStatus carStatus;

    /**
     * Page index; -1 means not yet assigned, and refreshView draws nothing while it is -1 or
     * lower.
     */
    int position = -1;


    public CarStatusPagerItemView(Context context) {
        super(context);
    }

    public CarStatusPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called once the subclass has bound the views; it draws only if a position and data were
     * already supplied.
     */
    @AfterViews
    public void afterViews() {
        refreshView();
    }

    /**
     * Each setter redraws, so position, data and view binding may arrive in any order; the last of
     * the three produces the first full draw.
     */
    public void setPosition(int position) {
        this.position = position;
        refreshView();
    }

    /**
     * Replacing the data redraws the whole card, which resets every listener and visibility set
     * for the previous data.
     */
    public void setCarStatus(CarStatus carStatus) {
        this.carStatus = carStatus;
        refreshView();

    }

    /**
     * Rebuilds the whole card from carStatus. It can run many times on the same views, so each
     * branch undoes what the opposite branch sets: listeners, clickability, visibility and added
     * icons. Dropping one of those resets would leave state behind from the previous data.
     */
    private void refreshView() {
        // A null topLayout means the views are not bound yet.
        if (position <= -1 || topLayout == null || carStatus == null) return;
        Logger.debug(this, "position:" + position + " " + carStatus.getLicense());
        // Cycles through three card colours by index. Positions 0, 3 and 6 give blue; 4 gives 4 %
        // 3 = 1, yellow; 5 gives purple. The guard above keeps the remainder non-negative.
        switch (position % 3) {
            case 0:
                ViewUtils.setBackground(topLayout, R.drawable.bg_carstatus_viewpager_card_blue);
                break;
            case 1:
                ViewUtils.setBackground(topLayout, R.drawable.bg_carstatus_viewpager_card_yellow);
                break;
            case 2:
                ViewUtils.setBackground(topLayout, R.drawable.bg_carstatus_viewpager_card_purple);
                break;
        }

        //加载Logo
        logoView.setImageUrl(carStatus.getLogo());
        //车牌号码
        plateNumberText.setText(carStatus.getLicense());
        //车辆信息
        carInfoText.setText(carStatus.getBrandSeries() + carStatus.getModelPowerYear());//品牌系列+排量+年款

        // An empty or null insurance company name is treated as no insurance. In that case only
        // the prompt is shown, and the subclass wires that prompt to the car edit page.
        if (TextUtils.isEmpty(carStatus.getInsuranceCompany())) {//未购买保险
            noInsuranceText.setVisibility(VISIBLE);
            hasInsuranceLayout.setVisibility(GONE);
            insurancePhoneText.setVisibility(GONE);
        } else {//已购买保险
            noInsuranceText.setVisibility(GONE);
            hasInsuranceLayout.setVisibility(VISIBLE);
            insurancePhoneText.setVisibility(VISIBLE);

            String insuranceText2 = carStatus.getInsuranceCompany();
            // With an end date, the text reads the company plus the end date and is not clickable.
            // Without one, it asks for the date, shows the edit icon and opens car edit on click.
            if (!TextUtils.isEmpty(carStatus.getInsuredEndTimeStr())) {
                insuranceText2 += ":投保期至" + carStatus.getInsuredEndTimeStr();
                insuranceEditIcon.setVisibility(GONE);
                // Setting a null listener still marks the view clickable, so setClickable(false)
                // has to come after it.
                insuranceText.setOnClickListener(null);
                insuranceText.setClickable(false);
            } else {
                insuranceText2 += ":请输入保险时间";
                insuranceEditIcon.setVisibility(VISIBLE);
                insuranceText.setOnClickListener(new InsuranceEditClickListener(this));
            }
            insuranceText.setText(insuranceText2);
            // The claim phone line is underlined like a link; its click, set in the subclass,
            // dials this same number through callInsurance.
            insurancePhoneText.setText("理赔电话:" + carStatus.getInsuranceCompanyMobile());
            insurancePhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            insurancePhoneText.getPaint().setAntiAlias(true);
        }

        // A missing last maintenance mileage switches the advice area to a prompt: both edit icons
        // show, and both the advice text and the advice block open car edit. With a mileage
        // recorded, the next mileage and the maintain items are shown, and the advice block opens
        // the shop list for the car's maintain id.
        if (TextUtils.isEmpty(carStatus.getLastMaintenanceMileage())) {//未填写上次保养时间
            lastMaintainMileageText.setText("请输入");
            lastMileageEditIcon.setVisibility(VISIBLE);
            lastMileageEditIcon2.setVisibility(VISIBLE);

            nextMileageText.setText("建议下次保养里程:");//没有下次保养里程
            recommandMaintenanceText.setText("您尚未输入上次保养里程，请完善信息");
            recommandMaintenanceText.setOnClickListener(new MaintainEditClickListener(this));
            adviceLayout.setOnClickListener(new AdviceEditClickListener(this));
        } else {//已填写上次保养时间
            //下次保养信息
            lastMaintainMileageText.setText(carStatus.getLastMaintenanceMileage());
            lastMileageEditIcon.setVisibility(GONE);
            lastMileageEditIcon2.setVisibility(GONE);

            nextMileageText.setText("建议下次保养里程:" + carStatus.getNextMaintenanceMileage());
            recommandMaintenanceText.setText(carStatus.getMaintainItems());
            recommandMaintenanceText.setOnClickListener(null);
            recommandMaintenanceText.setClickable(false);
            adviceLayout.setOnClickListener(new ShopListClickListener(this));
        }
        // The last maintenance cell opens car edit whether or not a mileage is recorded.
        lastMaintainLayout.setOnClickListener(new CardEditClickListener(this));

        String shopName = carStatus.getRecommendShopName();
        //推荐门店
        promotionIconLayout.removeAllViews();
        if (!TextUtils.isEmpty(shopName)) {//有推荐门店
            shopDetailIcon.setVisibility(VISIBLE);
            shopNameText.setText(shopName);

            //促销
            List<String> noticeIconList = carStatus.getNoticeIcon();
            // Each promotion icon is a square of this dimension in pixels, with a 10 px right
            // margin.
            int iconWidth = getResources().getDimensionPixelSize(R.dimen.common_promotion_icon_size);
            // A null or empty icon list falls back to a single bundled shop icon, and a fixed
            // label replaces the notices text.
            if(noticeIconList!=null&&noticeIconList.size()>0){
                for (String url:noticeIconList){
                    CustomDraweeView customDraweeView = new CustomDraweeView(getContext());
                    LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(iconWidth, iconWidth);
                    layoutParams.rightMargin=10;
                    customDraweeView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    customDraweeView.setImageUrl(url);
                    promotionIconLayout.addView(customDraweeView, layoutParams);
                }
                promotionText.setText(carStatus.getNotices());
            }else{
                ImageView imageViews= new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(iconWidth, iconWidth);
                layoutParams.rightMargin=10;
                imageViews.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.setImageResource(R.mipmap.ic_carstatus_shop_recommand);
                promotionIconLayout.addView(imageViews, layoutParams);
                promotionText.setText("推荐门店");
            }
        } else {//无推荐门店
            // With no recommended shop, placeholder texts replace the name and promotion, the
            // detail arrow is hidden and no icons are added. openShopDetail also does nothing in
            // this case.
            shopNameText.setText("推荐门店");
            promotionText.setText("附近暂无云修门店");
            shopDetailIcon.setVisibility(GONE);
        }
        memberCardText.setVisibility(carStatus.isMember() ? VISIBLE : GONE);
        orderCountText.setText(String.valueOf(carStatus.getOrderCount()));


        // The violation cell appears only when the app's init config enables it. The weights of
        // the other two cells are set either way: 1.0 each beside the violation cell, or 1.5 each
        // when it is hidden. This way neither branch depends on the weights the other branch left
        // behind. The casts require these cells to sit inside a LinearLayout.
        if(SApplication.getInstance().getInitConfig().isViolationOpen()){
            violationCountLayout.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) orderCountLayout.getLayoutParams();
            layoutParams.weight=1.0f;
            orderCountLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) lastMaintainLayout.getLayoutParams();
            layoutParams2.weight=1.0f;
            lastMaintainLayout.setLayoutParams(layoutParams2);

            // A pending value of 0 or more is a known count and is shown, including 0. Any
            // negative value means the violation query was not possible. The number is then hidden
            // with INVISIBLE, which keeps its space, and the incomplete icon shows instead.
            int violationCount = carStatus.getPending();
            //违章数
            if (violationCount > -1) {//有违章或查询过违章
                violationCountText.setVisibility(VISIBLE);
                uncompleteIcon.setVisibility(GONE);
                violationCountText.setText(String.valueOf(violationCount));
            } else {//未填写车辆信息，无法查询
                violationCountText.setVisibility(INVISIBLE);
                uncompleteIcon.setVisibility(VISIBLE);
            }

        }else {
            violationCountLayout.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) orderCountLayout.getLayoutParams();
            layoutParams.weight=1.5f;
            orderCountLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) lastMaintainLayout.getLayoutParams();
            layoutParams2.weight=1.5f;
            lastMaintainLayout.setLayoutParams(layoutParams2);

        }



    }

    @Click
    public void openOrderList() {
        PageManager.getInstance().openPage(OrderListFragment_.class);
    }

    /**
     * Adding a car from this card opens the same edit page as openCarEdit, keyed by the current
     * car's id.
     */
    @Click
    public void openAddCar() {
        openCarEdit();
    }

    @Click
    public void openCarEdit() {
        //跳到修改页面

        Bundle bundle = new Bundle();
        // The id is passed as a string under the key carId.
        bundle.putString("carId", String.valueOf(carStatus.getId()));
        PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
    }

    @Click
    public void openShopDetail() {
        // Uses the same test as refreshView: a shop only counts as recommended when its name is
        // non-empty.
        if (!TextUtils.isEmpty(carStatus.getRecommendShopName())) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", carStatus.getRecommendShopId());
            PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
        }
    }

    @Click
    public void callInsurance() {
        // Dials, through PhoneDialer's confirm path, the same number that the claim phone line
        // shows.
        PhoneDialer.dialWithConfirm(carStatus.getInsuranceCompanyMobile());
    }

    @Click
    public void openViolation() {
        // Uses the same test as the counter. A pending value of 0 or more opens the violation
        // detail; otherwise the info edit page opens and also receives carId.
        if (carStatus.getPending() > -1) {//有违章或查询过违章
            Bundle mBundle = new Bundle();
            mBundle.putString("violationId", String.valueOf(carStatus.getViolationId()));
            PageManager.getInstance().openPageWithArgs(ViolationDetailFragment_.class, mBundle);
        } else {//未填写车辆信息，无法查询
            Bundle mBundle = new Bundle();
            mBundle.putString("violationId", String.valueOf(carStatus.getViolationId()));
            mBundle.putString("carId", String.valueOf(carStatus.getId()));
            PageManager.getInstance().openPageWithArgs(ViolationNeedInfoEditFragment_.class, mBundle);
        }

    }


}
