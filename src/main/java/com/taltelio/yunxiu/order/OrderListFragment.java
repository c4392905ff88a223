/*
 * Shows the user's service orders as a pull-to-refresh list, loaded in pages. Pulling down clears
 * the list and fetches from offset 0; pulling up fetches from the current list size while hasMore
 * holds. Before the first load, init sends users who are not logged in to login and users with an
 * empty garage to the add-car page. Tapping a row opens that order's detail page. When a comment
 * page returns, the matching row is marked evaluated without reloading.
 */
package com.taltelio.yunxiu.order;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.order.api.OrderListRequest;
import com.taltelio.yunxiu.order.helper.OrderListAdapter;
import com.taltelio.yunxiu.order.helper.OrderListNeedRefreshEvent;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_order_preorder_list)
public class OrderListFragment extends SFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ResultCallback {

    /**
     * Result-argument key read in onReShow for the service id of an order that was just commented
     * on.
     */
    public static final String COMMENT_SERVICE_KEY = "comment_service";

    @ViewById
    PullToRefreshListView listView;

    @ViewById
    EmptyView emptyView;

    @ViewById
    TopBarSecondNoRight topBar;

    OrderListAdapter adapter;

    OrderListRequest presenter;
    List<Order> orders;

    /**
     * Starts true and is recomputed from each page's size in showOrders; onPullUpToRefresh fetches
     * only while it is true.
     */
    boolean hasMore = true;

    /**
     * This fragment is the request's callback, so each page arrives here cast to
     * Result<List<Order>>.
     */
    @Override
    public void onBusinessSuccess(BaseRequest req, Object obj) {
        showOrders(req, (Result<List<Order>>) obj);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orders is created once and never reassigned; each change to it (add, clear, evaluated
        // flag) is followed by adapter.notifyDataSetChanged().
        presenter = new OrderListRequest(this);
        orders = new ArrayList<Order>();
        adapter = new OrderListAdapter(orders);
    }

    @AfterViews
    public void init() {
        topBar.setTitle("服务工单");
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageManager.getInstance().navigateBack(1);
            }
        });
        // A transparent divider with the content padding as its height shows up as a gap between
        // rows.
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.transparent));
        listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        //增加逻辑，当用户未登录需要登录之后才能继续操作
        if (!LoginManager.getInstance().isLoggedIn()) {//跳转到登录
            Bundle bundle = new Bundle();
            bundle.putBoolean("lastPageNeedLogin", true);
            bundle.putBoolean("lastPageNeedCar", true);
            PageManager.getInstance().openPageWithArgs(LoginFragment_.class, bundle);
        } else {//如果已经登录了，而且没有车则需要填加车型
            if (UserSettings.getInstance().getGarageEmpty()) {
                ToastUtil.show(R.string.garage_empty);
                Bundle bundle = new Bundle();
                // The add-car page is told the request came from "history" and that the previous
                // page needs a car.
                bundle.putString("referer", "history");
                bundle.putBoolean("lastPageNeedCar", true);
                PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
            } else {
                needRefresh();
            }


        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event-bus registration lasts as long as the view, paired with the unregister in
        // onDestroyView, so onEvent only runs while the list exists.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Another part of the app can ask for a full reload by posting this event.
     */
    public void onEvent(OrderListNeedRefreshEvent event) {
        needRefresh();
    }

    /**
     * 服务单
     * @param req
     * @param result
     */
    public void showOrders(BaseRequest req, Result<List<Order>> result) {
        LoadingDialog.dismissLoading();
        List<Order> orderList = result.getData();
        if (orderList != null && orderList.size() > 0) {
            // Ten rows are treated as a full page. Example: a 10-row page keeps hasMore true and
            // the next pull-up asks for offset 10; a 7-row page or an empty or null result sets it
            // false.
            if (orderList.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // Rows are appended, so reloadOrders must clear the list before a fresh load.
            orders.addAll(orderList);
            adapter.notifyDataSetChanged();
        } else {
            hasMore = false;
        }
        stopRefreshDelayed();
        // The empty view is attached only after a response, because reloadOrders detaches it so it
        // does not flash during loading.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onBusinessError(BaseRequest req, String code, String errorMsg) {
        // On failure the rows already loaded stay in place, and the empty view is attached again.
        stopRefreshDelayed();
        LoadingDialog.dismissLoading();
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        reloadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.debug(this, "onPullUpToRefresh");
        if (hasMore) {
            // The offset equals the number of rows held, for example 20 after two full pages.
            presenter.fetchPage(orders.size());
            presenter.send();
        } else {
            // With no more pages, pulling from the end is turned off; needRefresh sets BOTH again.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            stopRefreshDelayed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into orders. The detail page gets the order id as text
        // and SERVICE_LIST_KEY as its referer.
        Order order = orders.get((int) id);
        Bundle bundle = new Bundle();
        bundle.putString(OrderDetailFragment.SERVICE_ID_KEY, String.valueOf(order.getId()));
        bundle.putString(OrderDetailFragment.REFERER_KEY, OrderDetailFragment.SERVICE_LIST_KEY);
        PageManager.getInstance().openPageWithArgs(OrderDetailFragment_.class, bundle);
    }

    @Override
    public boolean onBackPressed() {
        PageManager.getInstance().navigateBack(1);
        return true;
    }

    private void stopRefreshDelayed() {
        // OrderListModeRunnable runs 200 ms later on the list view's message queue rather than at
        // once.
        listView.postDelayed(new OrderListModeRunnable(this), 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the order mark and posts UserInitedEvent each time the page resumes, and onReShow
        // does the same.
        UserSettings.getInstance().setOrderMark(false);
        SApplication.getInstance().postEvent(new UserInitedEvent());
    }

    @Override
    protected void onReShow() {
        super.onReShow();
        Bundle bundle = getResultArgs();
        if (bundle != null) {
            String serviceId = bundle.getString(COMMENT_SERVICE_KEY);
            if (serviceId != null) {
                //更新修改返回来的item的评价状态，不需要重载页面
                for (Order order : orders) {
                    // The returned id is parsed as an int and compared with each order id; only
                    // the first match is flagged, and the list is redrawn in place without a
                    // request.
                    if (Integer.parseInt(serviceId) == order.getId()) {
                        order.setEvaluated(true);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        UserSettings.getInstance().setOrderMark(false);
        SApplication.getInstance().postEvent(new UserInitedEvent());
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // BOTH mode reopens pull-up, which may have been limited to PULL_FROM_START. setRefreshing
        // then triggers onPullDownToRefresh and so reloadOrders.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setRefreshing();//主动刷新
    }

    private void reloadOrders() {
        // Detached while loading so the empty view does not show for the cleared list; showOrders
        // or onBusinessError attach it again.
        listView.setEmptyView(null);
        //构造查询条件，成功后更新订单列表
        orders.clear();
        adapter.notifyDataSetChanged();
        // Offset 0 requests the first page; showOrders appends it to the now empty list.
        presenter.fetchPage(0);
        presenter.send();
    }
}
