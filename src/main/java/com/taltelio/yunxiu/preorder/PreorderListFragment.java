/*
 * Paged list of the user's preorders with pull-down reload and pull-up paging. initData sends
 * users who are not logged in to the login page and users with an empty garage to the add-car
 * page; otherwise it starts a refresh. That refresh's pull-down callback clears the list and
 * fetches offset 0. Each reply appends to the notifications list shared with the adapter and sets
 * hasMore from the page size. While the view exists the fragment is registered for events: a
 * delete event opens a confirmation dialog, and a refresh event, posted by the cancel and delete
 * callbacks, reloads the list.
 */
package com.taltelio.yunxiu.preorder;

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
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ServiceNotification;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.helper.PreorderDeleteEvent;
import com.taltelio.yunxiu.preorder.helper.PreorderListAdapter;
import com.taltelio.yunxiu.preorder.helper.PreorderListNeedRefreshEvent;
import com.taltelio.yunxiu.preorder.request.PreorderListRequest;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;
import com.taltelio.yunxiu.view.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_order_preorder_list)
public class PreorderListFragment extends SFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ResultCallback {

    @ViewById
    PullToRefreshListView listView;

    @ViewById
    EmptyView emptyView;

    @ViewById
    TopBarSecondNoRight topBar;

    /**
     * The adapter wraps the same notifications list, so every change to that list needs
     * notifyDataSetChanged.
     */
    PreorderListAdapter adapter;

    PreorderListRequest listRequest;

    List<ServiceNotification> notifications;

    /**
     * Stays true until a reply brings fewer than 10 items, an empty page or null data. After that,
     * pull-up stops without sending a request.
     */
    boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request, list and adapter are created here so they exist before initData wires the
        // adapter and starts loading.
        listRequest = new PreorderListRequest(this);
        notifications = new ArrayList<ServiceNotification>();
        adapter = new PreorderListAdapter(notifications);
    }

    @AfterViews
    public void initData() {
        topBar.setTitle("预约记录");
        ((ListView) listView.getRefreshableView()).setDivider(getResources().getDrawable(R.color.transparent));
        ((ListView) listView.getRefreshableView()).setDividerHeight(getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        if (!LoginManager.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("lastPageNeedLogin", true);
            bundle.putBoolean("lastPageNeedCar", true);
            PageManager.getInstance().openPageWithArgs(LoginFragment_.class, bundle);
        } else {
            // With an empty garage the list is not loaded at all; the add-car page opens with
            // lastPageNeedCar set.
            if (UserSettings.getInstance().getGarageEmpty()) {
                ToastUtil.show(R.string.garage_empty);
                Bundle bundle = new Bundle();
                bundle.putBoolean("lastPageNeedCar", true);
                PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
            } else {
                // Starting the refresh triggers onPullDownToRefresh, which performs the first
                // load.
                listView.setRefreshing();
            }
        }
    }

    public void onListLoaded(BaseRequest request, Result<List<ServiceNotification>> resultData) {
        List<ServiceNotification> data = resultData.getData();
        if (data != null) {
            if (data.size() > 0) {
                // A full page is taken to be 10 items. With 10 or more, hasMore stays true; with
                // 7, for example, it becomes false and pull-up stops.
                if (data.size() < 10) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                notifications.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
        // The empty view is attached only after a load finishes, so it does not show while a
        // request is running; reload detaches it again.
        stopRefreshDelayed();
        listView.setEmptyView(emptyView);
        LoadingDialog.dismissLoading();
    }

    public void onBusinessError(BaseRequest request, String errno, String errmsg) {
        // Shows the server's message as is and keeps any items that were already loaded.
        ToastUtil.show(errmsg);
        stopRefreshDelayed();
        LoadingDialog.dismissLoading();
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.debug(this, "onPullUpToRefresh");
        if (hasMore) {
            // The offset is the number of items already held. For example, after two full pages of
            // 10 the next fetch starts at 20.
            listRequest.fetchPage(notifications.size());
            listRequest.send();
        } else {
            stopRefreshDelayed();
        }
    }

    //进入预约详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lookup uses the row id rather than the position, so the adapter's item id must equal
        // the index in notifications.
        ServiceNotification notification = notifications.get((int) id);
        Bundle bundle = new Bundle();
        // The detail page reads this value under the serviceID key.
        bundle.putString("serviceID", String.valueOf(notification.getId()));
        bundle.putString("referer", PreorderDetailFragment.PREORDER_LIST);
        PageManager.getInstance().openPageWithArgs(PreorderDetailFragment_.class, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册事件
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }


    /**
     * Delete confirmation: the positive button hands preorderId to PreorderDeleteClickListener,
     * and the negative button gets no listener.
     */
    public void onEvent(PreorderDeleteEvent event) {
        final String preorderId = event.getPreorderId();
        TwoButtonDialog dialog = new TwoButtonDialog(getActivity());
        dialog.setMessageResource(R.string.preorder_delete_comfirm);
        dialog.setPositiveButton("确定", new PreorderDeleteClickListener(this, preorderId));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * 通知刷新列表
     */
    public void onEvent(PreorderListNeedRefreshEvent event) {
        // Sets mode to BOTH and starts a refresh, which reloads from offset 0 through
        // onPullDownToRefresh.
        needRefresh();
    }

    //刷新完成
    private void stopRefreshDelayed() {
        // Completion runs 200 ms later through PreorderListRefreshRunnable, posted on the list
        // view rather than run inside the callback.
        listView.postDelayed(new PreorderListRefreshRunnable(this), 200L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and onReShow clear the appointment mark and post UserInitedEvent, so the
        // cleared state is announced each time the page becomes visible.
        UserSettings.getInstance().setAppointMark(false);
        SApplication.getInstance().postEvent(new UserInitedEvent());
    }

    @Override
    protected void onReShow() {
        super.onReShow();
        UserSettings.getInstance().setAppointMark(false);
        SApplication.getInstance().postEvent(new UserInitedEvent());
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // BOTH enables pull-up paging alongside pull-down.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setRefreshing();
    }

    private void reload() {
        // The empty view is detached and the list cleared before page 0 is fetched. This keeps the
        // empty view hidden during the load and stops the new page from being appended to old
        // items.
        listView.setEmptyView(null);
        notifications.clear();
        adapter.notifyDataSetChanged();
        listRequest.fetchPage(0);
        listRequest.send();
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object data) {
        // This is an unchecked cast of the payload to a page of ServiceNotification items.
        onListLoaded(request, (Result<List<ServiceNotification>>) data);
    }
}
