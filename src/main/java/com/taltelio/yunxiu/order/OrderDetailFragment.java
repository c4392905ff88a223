/*
 * Shows one service order fetched by its service id and lets the user open the shop, its map
 * location, a phone call or the comment page from it. init reads the arguments and calls
 * needRefresh, which hides the content and starts a pull-to-refresh. The refresh reaches
 * reloadOrder, and OrderDetailRequest reports back through onBusinessSuccess or onBusinessError.
 * On success, showOrder stores the order, binds it into the views with bindOrder and disables
 * further pulling, so each load of the page fetches the order once. The click handlers read the
 * stored order, so they rely on a successful load first.
 */
package com.taltelio.yunxiu.order;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.order.api.OrderDetailRequest;
import com.taltelio.yunxiu.order.view.OrderFlowView;
import com.taltelio.yunxiu.order.view.OrderServingItemView;
import com.taltelio.yunxiu.order.view.OrderServingItemViewImpl;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.shop.ShopInMapFragment_;
import com.taltelio.yunxiu.view.PhoneDialer;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/***********************************************************
 * 服务详情页面
 ***********************************************************/

@EFragment(R.layout.fragment_order_detail)
public class OrderDetailFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback {
    //订单状态
    public static final int STATE_DEFAULT = 1;//default
    /**
     * Value of state when bindOrder sees status "s" with the order not yet evaluated; every other
     * case gets STATE_DEFAULT.
     */
    public static final int STATE_TO_EVALUATE = 2;//待评价

    /**
     * Argument key for where the page was opened from; OrderListFragment puts SERVICE_LIST_KEY
     * under it.
     */
    public static final String REFERER_KEY = "referer";
    public static final String SERVICE_LIST_KEY = "servicelist";
    public static final String NOTIFICATION_LIST_KEY = "notificationlist";
    public static final String SPLASH_KEY = "splash";

    /**
     * Argument key for the service id; openComment passes the id on under the same text,
     * "serviceID".
     */
    public static final String SERVICE_ID_KEY = "serviceID";

    /**
     * Both are read from the arguments in init; if no arguments were given they stay null, and
     * serviceId is then passed to fetchOrder as null.
     */
    String serviceId;
    String referer;

    //订单状态
    int state;

    @ViewById
    LinearLayout layoutServiceItem;

    @ViewById
    LinearLayout layoutParts;

    @ViewById
    LinearLayout layoutOtherParts;

    @ViewById
    LinearLayout layoutAddition;

    @ViewById
    RelativeLayout layoutPay;

    @ViewById
    RelativeLayout layoutRealPay;

    @ViewById
    RelativeLayout layoutContent;

    @ViewById
    RelativeLayout layoutFootActionBar;

    @ViewById
    TextView textViewShopName;

    @ViewById
    TextView textViewAddress;

    @ViewById
    TextView textViewStatus;

    @ViewById
    TextView textRealAmount;

    @ViewById
    TextView textAmount;

    @ViewById
    TextView textViewComment;

    @ViewById
    TextView textViewCallService;

    @ViewById
    View dividerBelowServiceItem, dividerBelowParts, dividerBelowOtherParts;

    @ViewById
    OrderFlowView orderFlowView;

    @ViewById
    PullToRefreshScrollView scrollView;

    @ViewById
    TopBarSecondNoRight topBar;

    /**
     * Pixel sizes read from dimension resources in init.
     */
    int completePicSize;
    int contentPadding;

    //服务
    OrderDetailRequest presenter;
    //当前订单
    Order order;

    /**
     * The request was built with this fragment as its callback, so every successful fetch arrives
     * here and the result is cast to Result<Order>.
     */
    @Override
    public void onBusinessSuccess(BaseRequest req, Object obj) {
        showOrder(req, (Result<Order>) obj);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with this fragment as the ResultCallback, so responses come back to
        // onBusinessSuccess and onBusinessError.
        presenter = new OrderDetailRequest(this);
    }

    @Override
    public boolean onBackPressed() {
        // When this is the first page, it is popped and the home page is opened in its place;
        // otherwise the page steps back one page. Returning true consumes the back press in both
        // cases.
        if (PageManager.getInstance().inFirstPage()) {
            PageManager.getInstance().popBackImmediate();
            PageManager.getInstance().openPage(HomeFragment_.class);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
        return true;
    }

    @AfterViews
    protected void init() {
        completePicSize = getResources().getDimensionPixelSize(R.dimen.sd_complete_pic_size);
        contentPadding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        Bundle bundle = getArguments();
        if (bundle != null) {
            referer = bundle.getString(REFERER_KEY);
            serviceId = bundle.getString(SERVICE_ID_KEY);
        }
        // The top bar's back arrow uses the same navigation as the hardware back button.
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Registered before needRefresh, because setRefreshing there triggers onPullDownToRefresh,
        // which issues the first request.
        scrollView.setOnRefreshListener(this);
        needRefresh();
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
    }

    /**
     * 显示订单信息
     *
     * @param req
     * @param result
     */
    public void showOrder(BaseRequest req, Result<Order> result) {
        // Ends the refresh spinner and then disables pulling, so the order is loaded once per
        // needRefresh and the user cannot pull to reload it.
        scrollView.onRefreshComplete();
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);//不允许pull
        // The order is bound before the content and footer hidden by needRefresh are shown again.
        order = result.getData();
        bindOrder();
        layoutContent.setVisibility(View.VISIBLE);
        layoutFootActionBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBusinessError(BaseRequest req, String code, String errorMsg) {
        // On failure the spinner stops and pulling is disabled, while the content and footer stay
        // hidden. Only a later needRefresh can retry.
        scrollView.onRefreshComplete();
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);//不允许pull
        ToastUtil.show(R.string.servicedetail_data_error);
    }

    /**
     * Binds nothing when there is no order or its shop name is empty. The four lists (items,
     * goods, other goods, additions) each append one OrderServingItemView per entry to their
     * container; a null or empty list hides that container and, for the first three, its divider.
     * Rows are appended without clearing the containers first.
     */
    protected void bindOrder() {
        if (order != null && !TextUtils.isEmpty(order.getShopName())) {
            textViewShopName.setText(order.getShopName());
            textViewAddress.setText(order.getShopAddress());
            textViewStatus.setText(order.getStatusDescribe());
            textAmount.setText(order.getAmount());
            textRealAmount.setText(order.getRealAmount());

            List<Order.Item> itemList = order.getIlist();
            if (itemList != null && itemList.size() != 0) {
                for (Order.Item item : itemList) {
                    OrderServingItemView view = OrderServingItemViewImpl.build(getActivity());
                    view.setItemName(item.getSname());
                    view.setAmount(item.getHours());
                    // Service items show getHours as the quantity, while goods show their integer
                    // count as text.
                    view.setPrice(item.getPrice());
                    layoutServiceItem.addView(view);
                }
            } else {
                layoutServiceItem.setVisibility(View.GONE);
                dividerBelowServiceItem.setVisibility(View.GONE);
            }

            List<Order.Goods> glist = order.getGlist();
            if (glist != null && glist.size() != 0) {
                for (Order.Goods goods : glist) {
                    OrderServingItemView view = OrderServingItemViewImpl.build(getActivity());
                    view.setItemName(goods.getGname());
                    view.setAmount(String.valueOf(goods.getCount()));
                    view.setPrice(goods.getPrice());
                    layoutParts.addView(view);
                }
            } else {
                layoutParts.setVisibility(View.GONE);
                dividerBelowParts.setVisibility(View.GONE);
            }

            List<Order.Goods> ogList = order.getOgList();
            if (ogList != null && ogList.size() != 0) {
                for (Order.Goods goods : ogList) {
                    OrderServingItemView view = OrderServingItemViewImpl.build(getActivity());
                    view.setItemName(goods.getGname());
                    view.setAmount(String.valueOf(goods.getCount()));
                    view.setPrice(goods.getPrice());
                    layoutOtherParts.addView(view);
                }
            } else {
                layoutOtherParts.setVisibility(View.GONE);
                dividerBelowOtherParts.setVisibility(View.GONE);
            }

            List<Order.Addition> addList = order.getAddList();
            if (addList != null && addList.size() != 0) {
                for (Order.Addition addition : addList) {
                    OrderServingItemView view = OrderServingItemViewImpl.build(getActivity());
                    view.setItemName(addition.getName());
                    view.setPrice(addition.getPrice());
                    layoutAddition.addView(view);
                }
            } else {
                layoutAddition.setVisibility(View.GONE);
            }

            // Example: status "s" with isEvaluated() false gives STATE_TO_EVALUATE; status "s"
            // with it true, or any other status, gives STATE_DEFAULT.
            if (order.getStatus().equals("s") && !order.isEvaluated()) {
                state = STATE_TO_EVALUATE;
            } else {
                state = STATE_DEFAULT;
            }

            // The pay row is shown for every status; the real-pay row only for status "s".
            if (order.getStatus().equals("s")) {
                layoutPay.setVisibility(View.VISIBLE);
                layoutRealPay.setVisibility(View.VISIBLE);
            } else {
                layoutPay.setVisibility(View.VISIBLE);
                layoutRealPay.setVisibility(View.GONE);
            }

            //设置订单进度
            if (order.getCtime() > 0) {
                orderFlowView.setCreateTime(DateUtils.date2Str("MM-dd HH:mm", new Date(order.getCtime())));
            }
            if (order.getCompletedTime() > 0) {
                orderFlowView.setCompleteTime(DateUtils.date2Str("MM-dd HH:mm", new Date(order.getCompletedTime())));
            }
            if (order.getPayTime() > 0) {
                orderFlowView.setSettleTime(DateUtils.date2Str("MM-dd HH:mm", new Date(order.getPayTime())));
            }
            if (order.getEvaluateTime() > 0) {
                orderFlowView.setSuccessTime(DateUtils.date2Str("MM-dd HH:mm", new Date(order.getEvaluateTime())));
            }
            // Status "c" and "f" hide the comment button; status "s" shows it only until the order
            // is evaluated. Any other status leaves the flow view and the comment button as they
            // were.
            switch (order.getStatus()) {
                case "c":
                    orderFlowView.showCreated();
                    textViewComment.setVisibility(View.GONE);
                    break;
                case "f":
                    orderFlowView.showConfirmed();
                    textViewComment.setVisibility(View.GONE);
                    break;
                case "s":
                    //已评价
                    if (order.isEvaluated()) {
                        orderFlowView.showSuccess();
                        textViewComment.setVisibility(View.GONE);
                    } else {
                        orderFlowView.showArrived();
                        textViewComment.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Click
    public void openShopInMap() {
        // Both coordinates must be non-empty strings, or the tap does nothing. They are parsed to
        // doubles and passed on with the shop name and address.
        if (!TextUtils.isEmpty(order.getLatitude()) && !TextUtils.isEmpty(order.getLongitude())) {
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", Double.parseDouble(order.getLatitude()));
            bundle.putDouble("longitude", Double.parseDouble(order.getLongitude()));
            bundle.putString("shopname", order.getShopName());
            bundle.putString("shopaddress", order.getShopAddress());
            PageManager.getInstance().openPageWithArgs(ShopInMapFragment_.class, bundle);
        }
    }

    @Click
    public void onAddressClick() {
        openShopInMap();
    }

    @Click
    public void openShop() {
        Bundle bundle = new Bundle();
        // The shop page is keyed by the order's getUserGlobalId, and the category id is passed as
        // text.
        bundle.putString("shopId", order.getUserGlobalId());
        bundle.putString("default_category", String.valueOf(order.getCateId()));
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);

    }

    @Click
    public void showCallDialog() {
        // Dials the order's shop phone after a confirmation.
        PhoneDialer.dialWithConfirm(order.getShopPhone());
    }

    @Click
    public void dismissCallDialog() {
        // Dials the service telephone number through PhoneDialer.
        PhoneDialer.dialServiceTel();
    }

    @Click
    public void openComment() {
        Bundle bundle = new Bundle();
        bundle.putString("serviceID", serviceId);
        PageManager.getInstance().openPageWithArgs(OrderCommentFragment_.class, bundle);
    }

    /**
     * Hides the content and footer, then switches pulling from DISABLED to PULL_FROM_START,
     * because showOrder and onBusinessError leave it disabled. setRefreshing then starts the
     * refresh that calls onPullDownToRefresh.
     */
    @Override
    protected void needRefresh() {
        super.needRefresh();
        layoutContent.setVisibility(View.GONE);
        layoutFootActionBar.setVisibility(View.GONE);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setRefreshing();//主动刷新
    }

    private void reloadOrder() {
        // Clears the previous order before the request so that nothing stale stays stored while
        // the new fetch is in flight. The result arrives asynchronously in a callback.
        order = null;
        presenter.fetchOrder(serviceId);
        presenter.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase views) {
        reloadOrder();
    }

    /**
     * Left empty because this page only ever enables PULL_FROM_START.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase views) {

    }
}
