/*
 * Shows one preorder loaded from the server and offers cancel, delete, map, shop, call and package
 * actions on it. onCreate builds the detail request with this fragment as its callback. initData
 * reads the serviceID argument and calls needRefresh, which hides the body, sets pull-from-start
 * mode and starts refreshing; the resulting onPullDownToRefresh sends the request. The reply lands
 * in onDataLoaded, which stores preorder, fills the views and turns pulling off, or in
 * onBusinessError, which shows a toast and leaves the page. openMap, openShop and callShop read
 * preorder, so they depend on a finished load.
 */
package com.taltelio.yunxiu.preorder;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.PreOrder;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.request.PreorderDetailRequest;
import com.taltelio.yunxiu.preorder.view.PreorderFlowView;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.shop.ShopInMapFragment_;
import com.taltelio.yunxiu.shop.view.ShopMarqueeAnnouncementView;
import com.taltelio.yunxiu.view.IconView;
import com.taltelio.yunxiu.view.PhoneDialer;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;
import com.taltelio.yunxiu.view.TwoButtonDialog;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_preorder_detail)
public class PreorderDetailFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback {

    /**
     * NOTIFICATION and PREORDER_LIST are referer values. The list page passes PREORDER_LIST under
     * the "referer" key.
     */
    public final static String REFERER = "referer";
    public final static String NOTIFICATION = "NOTIFIACTION";
    public final static String PREORDER_LIST = "PREORDERLIST";
    String referer;

    @ViewById
    PreorderFlowView flowView;

    @ViewById
    TopBarSecondNoRight topBar;

    @ViewById
    TextView shopNameText, addressText, statusText, appointTimeText, amountText, contentText, licenseText, modelText, contactNameText, contactMobileText, cancelHint, cancelLink;

    @ViewById
    ImageView statusIcon, shopIcon;

    @ViewById
    IconView navIcon;

    @ViewById
    RelativeLayout remarkLayout, packageLayout, bodyLayout, footerLayout;

    @ViewById
    ShopMarqueeAnnouncementView couponView;

    @ViewById
    PullToRefreshScrollView scrollView;

    /**
     * Read from the serviceID argument. It is used to fetch the detail, as the id for the delete
     * request, and as the preorderId handed to the cancel page.
     */
    String serviceId;

    PreorderDetailRequest detailRequest;

    /**
     * Stays null until a load returns data; fillViews skips every view update while it is null.
     */
    PreOrder preorder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request must exist before initData starts the first refresh, because
        // onPullDownToRefresh sends it. It is created once and reused for every refresh.
        detailRequest = new PreorderDetailRequest(this);
    }

    @AfterViews
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is "serviceID" with this casing, matching what PreorderListFragment puts in
            // its bundle.
            serviceId = bundle.getString("serviceID");
            referer = bundle.getString("referer");

        }
        scrollView.setOnRefreshListener(this);
        // needRefresh starts the pull-to-refresh, and the library's onPullDownToRefresh callback
        // is what actually sends the first request.
        needRefresh();
    }

    /**
     * Copies preorder fields into the views. Optional fields such as license and model hide their
     * view when empty instead of showing a bare label.
     */
    protected void fillViews() {
        if (preorder != null) {
            shopNameText.setText(preorder.getShopName());
            addressText.setText(preorder.getAddr());
            // new Date takes getAppointTime as milliseconds since the epoch.
            appointTimeText.setText(DateUtils.date2Str("MM.dd HH:mm", new Date(preorder.getAppointTime())) );
            contactNameText.setText("联系人:"+preorder.getContactName());
            if(!TextUtils.isEmpty(preorder.getLicense())) {
                licenseText.setText("车牌号码:"+preorder.getLicense());
            } else{
                licenseText.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(preorder.getModel())) {
                modelText.setText("车辆型号:"+preorder.getModel());
            } else{
                modelText.setVisibility(View.GONE);
            }
            contactMobileText.setText("联系电话:"+preorder.getContactMobile());
            contentText.setText(preorder.getContent());
            // When the content is empty the remark block is hidden. When content exists, its
            // visibility is left as the layout set it.
            if (TextUtils.isEmpty(preorder.getContent())) {
                remarkLayout.setVisibility(TextUtils.isEmpty(preorder.getContent()) ? View.GONE : View.VISIBLE);
            }
            // Status 1 shows the submitted step and status 6 the confirmed step, both with the
            // cancel link showing. Status 7 resets the flow, shows the cancel reason and swaps the
            // link for the hint. Any other status leaves these views as they were.
            switch (preorder.getStatus()) {
                case 1:
                    flowView.showSubmitted();
                    statusIcon.setImageResource(R.mipmap.ic_preorder_detail_status_smile);
                    statusText.setText("预约已提交，服务顾问会尽快确认时间安排及物料装备");
                    cancelLink.setVisibility(View.VISIBLE);
                    cancelHint.setVisibility(View.GONE);
                    break;
                case 6:
                    flowView.showConfirmed();
                    statusIcon.setImageResource(R.mipmap.ic_preorder_detail_status_smile);
                    statusText.setText("预约成功，请合理安排时间准时抵店");
                    cancelLink.setVisibility(View.VISIBLE);
                    cancelHint.setVisibility(View.GONE);
                    break;
                case 7:
                    flowView.reset();
                    statusIcon.setImageResource(R.mipmap.ic_preorder_detail_status_alert);
                    statusText.setText("预约已取消,原因:" + preorder.getCancelReason());
                    cancelLink.setVisibility(View.GONE);
                    cancelHint.setVisibility(View.VISIBLE);
                    break;
            }
            // This runs after the status switch, so the arrived step is added even after status 7
            // has reset the flow.
            if (preorder.getOrderId() > 0) {
                flowView.showArrived(preorder.getOrderId());
            }
            if (!TextUtils.isEmpty(preorder.getAmount())) {
                amountText.setText(preorder.getAmount());
            }

            // A non-zero service id enables the package row: navIcon appears, and a tap opens the
            // package page through PackageDetailClickListener.
            if (preorder.getServiceId() != 0) {
                navIcon.setVisibility(View.VISIBLE);
                packageLayout.setOnClickListener(new PackageDetailClickListener(this));
            }

            ArrayList<ShopList.ShopV2.CouponNotice> couponNotices = preorder.getCouponNotices();
            // The coupon marquee is shown only for a non-empty notice list and is hidden
            // otherwise, so a reload with no notices clears it.
            if (couponNotices != null && couponNotices.size() > 0) {
                couponView.setVisibility(View.VISIBLE);
                couponView.setCouponNotices(couponNotices);
            } else {
                couponView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes the top bar back button through onBackPressed below.
     */
    public void setTopBar() {
        topBar.setBackClickListener(new BackClickListener(this));
    }

    /**
     * When PageManager reports this is the first page, the page is popped and HomeFragment_ is
     * opened in its place; otherwise the user steps back one page. It always returns true, marking
     * the back press as handled.
     */
    public boolean onBackPressed() {
        if (PageManager.getInstance().inFirstPage()) {
            PageManager.getInstance().popBackImmediate();
            PageManager.getInstance().openPage(HomeFragment_.class);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
        return true;
    }

    public void onDataLoaded(BaseRequest request, Result<PreOrder> result) {
        // The refresh is completed and then pulling is disabled, so each needRefresh yields one
        // load and the user cannot pull again.
        scrollView.onRefreshComplete();
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        // getData may return null. In that case fillViews changes nothing, yet the body and footer
        // are still made visible.
        preorder = result.getData();
        fillViews();
        footerLayout.setVisibility(View.VISIBLE);
        bodyLayout.setVisibility(View.VISIBLE);
    }

    public void onBusinessError(BaseRequest request, String errno, String errmsg) {
        scrollView.onRefreshComplete();
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        footerLayout.setVisibility(View.VISIBLE);
        bodyLayout.setVisibility(View.VISIBLE);
        // After the error toast the page is left at once through onBackPressed.
        ToastUtil.show(R.string.servicedetail_preorder_data_error);
        onBackPressed();
    }

    @Click
    public void openCancelPage() {
        Bundle bundle = new Bundle();
        // serviceId doubles as the preorder id that the cancel request needs.
        bundle.putString("preorderId", serviceId);
        bundle.putString("referer", PreorderCancelFragment.PREORDER_DETAIL);
        PageManager.getInstance().openPageWithArgs(PreorderCancelFragment_.class, bundle);
    }

    @Click
    public void openMap() {
        // Both coordinates must be non-empty strings, otherwise the tap does nothing.
        // Double.parseDouble throws on text that is not a number.
        if (!TextUtils.isEmpty(preorder.getLatitude()) && !TextUtils.isEmpty(preorder.getLongitude())) {
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", Double.parseDouble(preorder.getLatitude()));
            bundle.putDouble("longitude", Double.parseDouble(preorder.getLongitude()));
            bundle.putString("shopname", preorder.getShopName());
            bundle.putString("shopaddress", preorder.getAddr());
            PageManager.getInstance().openPageWithArgs(ShopInMapFragment_.class, bundle);
        }
    }

    @Click
    public void openShop() {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", preorder.getUserGlobalId());
        bundle.putString("default_category", String.valueOf(preorder.getCateId()));
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
    }

    @Click
    public void callShop() {
        PhoneDialer.dialWithConfirm(preorder.getShopMobile());
    }

    @Click
    public void showDeleteDialog() {
        // Confirming runs DeleteClickListener, which sends the delete request; the negative button
        // gets no listener.
        TwoButtonDialog dialog = new TwoButtonDialog(getActivity());
        dialog.setMessageResource(R.string.preorder_delete_comfirm);
        dialog.setPositiveButton("确定", new DeleteClickListener(this));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Hides the body and footer, restores pull-from-start mode (onDataLoaded disables it) and
     * starts refreshing, which leads to onPullDownToRefresh sending the request.
     */
    protected void needRefresh() {
        super.needRefresh();
        footerLayout.setVisibility(View.GONE);
        bodyLayout.setVisibility(View.GONE);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setRefreshing();
    }

    /**
     * The single request object is reused, with the id set again before each send.
     */
    private void requestDetail() {
        detailRequest.fetchPreorderDetail(serviceId);
        detailRequest.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestDetail();
    }

    /**
     * Left empty because this class only ever sets PULL_FROM_START or DISABLED, so pull-up never
     * fires.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object data) {
        // This is an unchecked cast; the detail request's payload is taken to be a
        // Result<PreOrder>.
        onDataLoaded(request, (Result<PreOrder>) data);
    }
}
