/*
 * Shows a paged, pull-to-refresh list of service notifications and opens the matching detail page
 * when a row is tapped. onCreate builds the list, adapter and request object, beforeShow wires
 * them into the list view, and onFirstShow, onReShow or a pull-down starts a request from offset
 * 0. A pull-up asks for the next page from the current list size. onBusinessSuccess or
 * onBusinessError closes the loading dialog and restores the empty view, then onRefreshComplete
 * clears the isRefreshing flag after a delay and picks the pull modes from hasNextPage.
 */
package com.taltelio.yunxiu.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ServiceNotification;
import com.taltelio.yunxiu.message.business.ServiceNotificationBusiness;
import com.taltelio.yunxiu.message.helper.ServiceNotificationAdapter;
import com.taltelio.yunxiu.order.OrderDetailFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_service_notification)
public class ServiceNotificationFragment extends SBusinessFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, BusinessListener<Result<List<ServiceNotification>>>, AdapterView.OnItemClickListener {

    @ViewById
    PullToRefreshListView listView;

    @ViewById
    EmptyView emptyView;

    @ViewById
    TopBarSecondNoRight topBar;


    @Override
    public void setTopBar() {
        topBar.setTitle("服务通知");
    }

    List<ServiceNotification> notificationList;

    ServiceNotificationAdapter adapter;

    ServiceNotificationBusiness serviceNotificationBusiness;

    /**
     * Set from the size of the last page returned; while false, pull-up requests are skipped and
     * pull-up is turned off in onRefreshComplete.
     */
    boolean hasNextPage = true;

    /**
     * Guards against overlapping requests; set before each call and cleared only in the delayed
     * runnable of onRefreshComplete.
     */
    boolean isRefreshing = false;


    /**
     * Clears the list before requesting offset 0 so the first page is not appended after stale
     * rows.
     */
    @Override
    protected void onFirstShow() {
        isRefreshing = true;
        notificationList.clear();
        adapter.notifyDataSetChanged();
        serviceNotificationBusiness.setArgs(0);
        serviceNotificationBusiness.call();
    }

    @Override
    protected void onReShow() {
        // A page returning here reloads the list only when its result Bundle carries refresh=true;
        // without result args nothing is reloaded.
        Bundle bundle = getResultArgs();
        if (bundle != null) {
            boolean isRefresh = bundle.getBoolean("refresh");
            if (isRefresh) {
                onFirstShow();
            }
        }
    }

    /**
     * The list, adapter and request object must exist before beforeShow and onFirstShow use them;
     * the adapter shares notificationList, so adding to or clearing the list plus
     * notifyDataSetChanged updates the rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationList = new ArrayList<ServiceNotification>();
        adapter = new ServiceNotificationAdapter(notificationList);
        serviceNotificationBusiness = new ServiceNotificationBusiness(this);
        // The loading dialog shown here is dismissed by whichever callback, success or error,
        // answers the first request.
        LoadingDialog.showLoading(getActivity());
    }

    @Override
    protected void beforeShow() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView refListView = listView.getRefreshableView();
        listView.getRefreshableView().setDivider(null);
        // The divider is removed and only its height is kept, so rows are separated by empty space
        // of the given dimension.
        listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.mygarage_item_vertical_spacing));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        refListView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isRefreshing) {
            isRefreshing = true;
            // The empty view is detached while the list is cleared, so it does not show during the
            // reload; both result callbacks attach it again.
            listView.setEmptyView(null);
            notificationList.clear();
            adapter.notifyDataSetChanged();
            serviceNotificationBusiness.setArgs(0);
            serviceNotificationBusiness.call();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.debug(this, "onPullUpToRefresh");
        if (!isRefreshing) {
            if (hasNextPage) {
                isRefreshing = true;
                // The next page starts at the number of rows already loaded, for example offset 20
                // after two full pages.
                serviceNotificationBusiness.setArgs(notificationList.size());
                serviceNotificationBusiness.call();
            } else {
                // With no next page, this only ends the pull animation and switches the list to
                // pull-from-start mode.
                onRefreshComplete();
            }
        }
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<List<ServiceNotification>> obj) {
        LoadingDialog.dismissLoading();
        List<ServiceNotification> objData = obj.getData();
        if (objData != null) {
            // A page counts as full when it holds exactly 10 items, the page size sent by
            // ServiceNotificationBusiness; 10 items means another page may follow, 7 means none.
            // If no data comes back, hasNextPage keeps its previous value.
            hasNextPage = objData.size() == 10;
            notificationList.addAll(objData);
            adapter.notifyDataSetChanged();
        }
        listView.setEmptyView(emptyView);
        onRefreshComplete();
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        listView.setEmptyView(emptyView);
        onRefreshComplete();
        ToastUtil.show(R.string.message_notification_list_error);
    }

    private void onRefreshComplete() {
        // The one-second delay keeps isRefreshing true that long, so pulls made during that time
        // are ignored.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshing = false;
                listView.onRefreshComplete();
                if (!hasNextPage) {
                    // Pull-up is disabled once the last page is loaded; a later pull-down that
                    // returns a full page turns it back on.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }, 1000);

    }

    /**
     * ListView 点击的监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the id the adapter reports for it, not by position.
        ServiceNotification serviceNotification = notificationList.get((int) id);
        Bundle bundle = new Bundle();
        bundle.putString("serviceID", String.valueOf(serviceNotification.getId()));
        // Preorder notifications open the preorder detail; all others open the order detail with
        // an extra referer value.
        if (serviceNotification.isPreorder()) {
            PageManager.getInstance().openPageWithArgs(PreorderDetailFragment_.class, bundle);
        } else {
            bundle.putString("referer", "notificationlist");
            PageManager.getInstance().openPageWithArgs(OrderDetailFragment_.class, bundle);
        }

    }
}
