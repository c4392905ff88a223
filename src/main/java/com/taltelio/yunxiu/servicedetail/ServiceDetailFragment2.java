/*
 * Shows one work order's detail page: a ServiceDetailBusiness request keyed by the serviceID
 * argument fetches an Order, and the success callback stores it in serviceRecord and calls
 * rebindData2Views. That method fills in the shop info, the amounts, the item, parts, other-parts
 * and addition lists, the service flow timeline and the comment entry. Most click handlers read
 * serviceRecord, so they return early until a reply has arrived. A loading dialog is shown at
 * creation and on refresh, and both business callbacks dismiss it. Coming back to this page with a
 * "refresh" result clears the record and requests it again.
 */
package com.taltelio.yunxiu.servicedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.map.MapFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.servicedetail.business.ServiceDetailBusiness;
import com.taltelio.yunxiu.servicedetail.view.ServiceDetailServingItemView;
import com.taltelio.yunxiu.servicedetail.view.ServiceDetailServingItemView_;
import com.taltelio.yunxiu.servicehistory.view.ServiceFlowView;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.shop.ShopInMapFragment_;
import com.taltelio.yunxiu.view.CallDialog;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Description:工单详情+评论 合并版
 */

@EFragment(R.layout.fragment_servicedetail_comment2)
public class ServiceDetailFragment2 extends SBusinessFragment implements BusinessListener<Result<Order>> {
    /**
     * Possible values of the referer argument, which afterViewsBeforeBusiness reads into the
     * referer field.
     */
    public static final String REFERER_SPLASH = "splash";
    public static final String REFERER_NOTIFICATIONLIST = "notificationlist";
    public static final String REFERER_SERVICELIST = "servicelist";

    public static final String BUNDLE_KEY_SERVICEID = "serviceID";
    public static final String BUNDLE_KEY_REFERER = "referer";

    /**
     * Values of currentMode, chosen in rebindData2Views from the order status and whether it has
     * been evaluated.
     */
    public static final int MODE_DETAIL = 1;
    public static final int MODE_COMMENT = 2;

    @ViewById
    ServiceFlowView serviceFlowView;
    @ViewById
    View dividerBelowParts, dividerBelowServiceItem, dividerBelowOtherParts;
    @ViewById
    ScrollView scrollView;
    @ViewById
    LinearLayout layoutServiceItem, layoutParts, layoutAddition, layoutOtherParts;
    @ViewById
    RelativeLayout layoutRealPay, layoutPay;
    @ViewById
    TextView textViewShopName, textViewCallService, textViewAddress, textViewComment, textViewStatus, textAmount, textRealAmount;

    ServiceDetailBusiness serviceDetailBusiness;
    String serviceId;
    String referer;
    /**
     * Last order received from the server. It is null before the first reply and after a refresh
     * request, and while null, rebindData2Views and most click handlers do nothing.
     */
    Order serviceRecord;
    int currentMode;
    int thumbSize;
    int horizontalSpacing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business is created with this fragment as its listener, so the callbacks below
        // receive its replies; callBusiness reuses this same instance.
        serviceDetailBusiness = new ServiceDetailBusiness(this);
        LoadingDialog.showLoading(getActivity());
    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
        MainActivity.getInstance().getTopBar().setTitle("工单详情");
        MainActivity.getInstance().getTopBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // The "refresh" flag is handed back to the previous page as its result args.
        Bundle backBundle = new Bundle();
        backBundle.putBoolean("refresh", true);
        // When this is the first page there is nothing to go back to, so it is popped and the map
        // page is opened instead; returning true in both branches marks the back press as handled.
        if (PageManager.getInstance().inFirstPage()) {
            PageManager.getInstance().popBackImmediate();
            PageManager.getInstance().openPage(MapFragment_.class);
        } else {
            PageManager.getInstance().navigateBackWithArgs(0, backBundle);
        }
        return true;
    }

    @Override
    protected void afterViewsBeforeBusiness() {
        thumbSize = getResources().getDimensionPixelSize(R.dimen.sd_complete_pic_size);
        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        Bundle bundle = getArguments();
        if (null != bundle) {
            referer = bundle.getString(BUNDLE_KEY_REFERER);
        }
        // Result args come from a page that navigated back to this one. When they carry
        // refresh=true, as onBackPressed here sends, the stale record is dropped and the order is
        // fetched again.
        Bundle resultBundle = getResultArgs();
        if (null != resultBundle) {
            boolean refresh = resultBundle.getBoolean("refresh");
            if (refresh) {
                LoadingDialog.showLoading(getActivity());
                serviceRecord = null;
                callBusiness();
            }
        }
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<Order> obj) {
        LoadingDialog.dismissLoading();
        // The order is taken out of the Result wrapper; if the reply's data is null, the page
        // stays as it was because rebindData2Views returns early.
        serviceRecord = obj.getData();
        rebindData2Views();
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMessage) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(R.string.servicedetail_data_error);
    }

    @Override
    protected void callBusiness() {
        // Nothing is requested without arguments. serviceId is assigned only here, so
        // textViewComment forwards whatever this last read.
        Bundle bundle = getArguments();
        if (null != bundle) {
            serviceId = bundle.getString(BUNDLE_KEY_SERVICEID);
            serviceDetailBusiness.setArgs(serviceId);
            serviceDetailBusiness.call();
        }
    }

    @Override
    protected void rebindData2Views() {
        if (null == serviceRecord) {
            return;
        }
        textViewShopName.setText(serviceRecord.getShopName());
        textViewAddress.setText(serviceRecord.getShopAddress());
        textViewStatus.setText(serviceRecord.getStatusDescribe());
        textAmount.setText(serviceRecord.getAmount());
        textRealAmount.setText(serviceRecord.getRealAmount());
        // Each non-empty list appends one row view per entry to its container, while an empty or
        // null list hides the container and the divider below it.
        List<Order.Item> itemList = serviceRecord.getIlist();
        if (null == itemList || itemList.size() == 0) {
            layoutServiceItem.setVisibility(View.GONE);
            dividerBelowServiceItem.setVisibility(View.GONE);
        } else {
            for (Order.Item item : itemList) {
                // For service items, the item's hours fill the amount slot of the row, next to its
                // name and price.
                ServiceDetailServingItemView view = ServiceDetailServingItemView_.build(getActivity());
                view.setItemName(item.getSname());
                view.setAmount(item.getHours());
                view.setPrice(item.getPrice());
                layoutServiceItem.addView(view);
            }
        }
        List<Order.Goods> glist = serviceRecord.getGlist();
        if (null == glist || glist.size() == 0) {
            layoutParts.setVisibility(View.GONE);
            dividerBelowParts.setVisibility(View.GONE);
        } else {
            for (Order.Goods goods : glist) {
                ServiceDetailServingItemView view = ServiceDetailServingItemView_.build(getActivity());
                view.setItemName(goods.getGname());
                // Goods counts are turned into text with String.valueOf before display, so a count
                // of 3 shows as "3".
                view.setAmount(String.valueOf(goods.getCount()));
                view.setPrice(goods.getPrice());
                layoutParts.addView(view);
            }
        }
        //其他备件
        List<Order.Goods> olist = serviceRecord.getOgList();
        if (null == olist || olist.size() == 0) {
            layoutOtherParts.setVisibility(View.GONE);
            dividerBelowOtherParts.setVisibility(View.GONE);
        } else {
            for (Order.Goods goods : olist) {
                ServiceDetailServingItemView view = ServiceDetailServingItemView_.build(getActivity());
                view.setItemName(goods.getGname());
                view.setAmount(String.valueOf(goods.getCount()));
                view.setPrice(goods.getPrice());
                layoutOtherParts.addView(view);
            }
        }
        // Additions carry only a name and a price, so no amount is set, and this section has no
        // divider to hide.
        List<Order.Addition> waiList = serviceRecord.getAddList();
        if (null == waiList || waiList.size() == 0) {
            layoutAddition.setVisibility(View.GONE);
        } else {
            for (Order.Addition addition : waiList) {
                ServiceDetailServingItemView view = ServiceDetailServingItemView_.build(getActivity());
                view.setItemName(addition.getName());
                view.setPrice(addition.getPrice());
                layoutAddition.addView(view);
            }
        }
        // Only status "s" without an evaluation selects MODE_COMMENT; every other case, including
        // an evaluated "s", is MODE_DETAIL.
        if (serviceRecord.getStatus().equals("s") && !serviceRecord.isEvaluated()) {
            currentMode = MODE_COMMENT;
        } else {
            currentMode = MODE_DETAIL;
        }
        //默认没完成的情况下是不显示实付总额的
        if (serviceRecord.getStatus().equals("s")) {
            // The total amount row is visible in both branches; only the paid-amount row depends
            // on status "s".
            layoutPay.setVisibility(View.VISIBLE);
            layoutRealPay.setVisibility(View.VISIBLE);
        } else {
            layoutPay.setVisibility(View.VISIBLE);
            layoutRealPay.setVisibility(View.GONE);
        }
        // Each timestamp is read as epoch milliseconds and formatted with the pattern "MM-dd
        // HH:mm". A zero or negative value leaves that timeline step without a time.
        if (serviceRecord.getCtime() > 0) {
            serviceFlowView.setCreateTime(DateUtils.date2Str("MM-dd HH:mm", new Date(serviceRecord.getCtime())));
        }
        if (serviceRecord.getCompletedTime() > 0) {
            serviceFlowView.setCompleteTime(DateUtils.date2Str("MM-dd HH:mm", new Date(serviceRecord.getCompletedTime())));
        }
        if (serviceRecord.getPayTime() > 0) {
            serviceFlowView.setSettleTime(DateUtils.date2Str("MM-dd HH:mm", new Date(serviceRecord.getPayTime())));
        }
        if (serviceRecord.getEvaluateTime() > 0) {
            serviceFlowView.setSuccessTime(DateUtils.date2Str("MM-dd HH:mm", new Date(serviceRecord.getEvaluateTime())));
        }
        // Status picks the timeline step: "c" is creation, "f" is completion, and "s" is
        // settlement or, once evaluated, the commented step. The comment entry is visible only for
        // an "s" order not yet evaluated, and any other status matches no case and leaves the
        // timeline and comment entry untouched.
        switch (serviceRecord.getStatus()) {
            case "c":
                serviceFlowView.stepCreate();
                textViewComment.setVisibility(View.GONE);
                break;
            case "f":
                serviceFlowView.stepComplete();
                textViewComment.setVisibility(View.GONE);
                break;
            case "s":
                if (serviceRecord.isEvaluated()) {
                    serviceFlowView.stepCommented();
                    textViewComment.setVisibility(View.GONE);
                } else {
                    serviceFlowView.stepSettle();
                    textViewComment.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Click
    public void textViewAddress() {
        // Both coordinates must be non-empty and must parse as numbers, because Double.parseDouble
        // throws NumberFormatException on other text. The map page receives them together with the
        // shop name and address.
        if (null == serviceRecord || TextUtils.isEmpty(serviceRecord.getLatitude()) || TextUtils.isEmpty(serviceRecord.getLongitude())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", Double.parseDouble(serviceRecord.getLatitude()));
        bundle.putDouble("longitude", Double.parseDouble(serviceRecord.getLongitude()));
        bundle.putString("shopname", serviceRecord.getShopName());
        bundle.putString("shopaddress", serviceRecord.getShopAddress());
        PageManager.getInstance().openPageWithArgs(ShopInMapFragment_.class, bundle);
    }

    @Click
    public void imageViewLocation() {
        // The location icon shares the address handler, so it opens the same map page under the
        // same conditions.
        textViewAddress();
    }

    @Click
    public void layoutShopName() {
        if (null == serviceRecord) {
            return;
        }
        Bundle bundle = new Bundle();
        // The shop page receives the order's userGlobalId as shopId and its category id as
        // default_serviceId.
        bundle.putString("shopId", serviceRecord.getUserGlobalId());
        bundle.putInt("default_serviceId", serviceRecord.getCateId());
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
    }

    @Click
    public void layoutCall() {
        if (null == serviceRecord) {
            return;
        }
        // Dials the shop phone number from the order. textViewCallService uses
        // CallDialog.showService with no order data, so it works even before the reply arrives.
        CallDialog.show(serviceRecord.getShopPhone());
    }

    @Click
    public void textViewCallService() {
        CallDialog.showService();
    }

    @Click
    public void textViewComment() {
        Bundle bundle = new Bundle();
        // The comment page gets the id read from the arguments in callBusiness, which is null if
        // that method has not run.
        bundle.putString("serviceID", serviceId);
        PageManager.getInstance().openPageWithArgs(ServiceCommentFragment_.class, bundle);
    }
}
