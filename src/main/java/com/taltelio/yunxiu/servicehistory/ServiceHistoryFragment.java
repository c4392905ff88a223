/*
 * Paginated list of the user's service orders, with pull-down reload and pull-up loading of more.
 * onCreate builds the business, the shared list and its adapter and shows a loading dialog.
 * afterViewsBeforeBusiness routes to login or add-car pages when needed; otherwise it configures
 * the list and applies result arguments from a returning page. Each business call passes the count
 * of orders already held, and onBusinessSuccess appends the page it gets back. A page shorter than
 * ten ends paging. isRefreshing blocks overlapping pull loads until onRefreshComplete clears it
 * half a second after a response.
 */
package com.taltelio.yunxiu.servicehistory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.map.MapFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.servicedetail.ServiceDetailFragment2_;
import com.taltelio.yunxiu.servicehistory.business.ServiceHistoryBusiness;
import com.taltelio.yunxiu.servicehistory.helper.HistoryListAdapter;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_servicehistory)
public class ServiceHistoryFragment extends SBusinessFragment implements BusinessListener<Result<List<Order>>>, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    public static final String BUNDLEKEY_COMMENT_SERVICE="comment_service";
    public static final String BUNDLEKEY_REFRESH="refresh";
    /**
     * Constructed with this fragment as its listener, so results arrive in onBusinessSuccess or
     * onBusinessError.
     */
    ServiceHistoryBusiness historyBusiness;

    @ViewById
    EmptyView emptyView;
    @ViewById
    PullToRefreshListView listView;

    HistoryListAdapter historyListAdapter;
    /**
     * The adapter is built on this same list instance, so every clear or addAll must be followed
     * by notifyDataSetChanged for the rows to update.
     */
    List<Order> serviceRecordList;

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
        MainActivity.getInstance().getTopBar().setTitle("服务工单");
        MainActivity.getInstance().getTopBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyBusiness = new ServiceHistoryBusiness(this);
        serviceRecordList = new ArrayList<Order>();
        historyListAdapter = new HistoryListAdapter(serviceRecordList);
        // Dismissed by either business callback; the refresh path shows it again before its
        // reload.
        LoadingDialog.showLoading(getActivity());
    }

    @Override
    protected void callBusiness() {
        // The argument is the number of orders already held: 0 after a clear, 10 after one full
        // page.
        historyBusiness.setArgs(serviceRecordList.size());
        historyBusiness.call();
    }

    @Override
    protected void rebindData2Views() {

    }

    /**
     * 页面启动时的操作
     */
    @Override
    protected void afterViewsBeforeBusiness() {
        // Without a login, the list is never configured and no load is started here.
        if (!LoginManager.getInstance().isLogin()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else if(UserSettings.getInstance().getGarageEmpty()){
            ToastUtil.show(R.string.garage_empty);
            Bundle bundle=new Bundle();
            bundle.putString("referer","history");
            PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
        } else {
            listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.transparent));
            listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding));
            listView.setOnRefreshListener(this);
            listView.setOnItemClickListener(this);
            listView.setAdapter(historyListAdapter);
            // Arguments handed back by the page this fragment returns from, such as a detail page
            // after a comment.
            Bundle bundle=getResultArgs();
            if(bundle!=null){
                String commentServiceId=bundle.getString(BUNDLEKEY_COMMENT_SERVICE);
                boolean refresh=bundle.getBoolean(BUNDLEKEY_REFRESH);
                if(commentServiceId!=null){
                    for(Order s:serviceRecordList){
                        // commentServiceId must be a decimal integer string, since parseInt throws
                        // on anything else; only the first order with that id is marked evaluated.
                        if(Integer.parseInt(commentServiceId)==s.getId()){
                            s.setEvaluated(true);
                            break;
                        }
                    }
                }
                // A refresh request discards the held orders and reloads, so the argument sent is
                // 0.
                if(refresh) {
                    LoadingDialog.showLoading(getActivity());
                    serviceRecordList.clear();
                    historyListAdapter.notifyDataSetChanged();
                    callBusiness();
                }
            }
        }
    }

    /**
     * Starts true so the first pull-up may load; it is left unchanged when a response is empty.
     */
    boolean hasNextPage = true;

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<List<Order>> obj) {
        LoadingDialog.dismissLoading();
        List<Order> list = obj.getData();
        if (list != null && list.size() > 0) {
            // Pages hold at most ten rows: a response of 7 sets this false and later limits the
            // list to pull-down only, while exactly 10 keeps pull-up enabled.
            if (list.size() < 10) {
                hasNextPage = false;
            } else {
                hasNextPage = true;
            }
            serviceRecordList.addAll(list);
            historyListAdapter.notifyDataSetChanged();
        }
        onRefreshComplete();
        // Set only after a response, so the empty view cannot appear while the first load is still
        // running.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        onRefreshComplete();
        LoadingDialog.dismissLoading();
        listView.setEmptyView(emptyView);
    }

    /**
     * Set by the pull handlers and cleared only inside onRefreshComplete's delayed runnable; the
     * initial and refresh-argument loads do not set it.
     */
    boolean isRefreshing = false;

    /**
     * ListView下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isRefreshing) {
            isRefreshing = true;
            // Detached while the list is cleared so the empty view is not shown during the reload.
            listView.setEmptyView(null);
            serviceRecordList.clear();
            historyListAdapter.notifyDataSetChanged();
            // Re-enables pull-up, which may have been turned off when the last page was reached.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            callBusiness();
        }
    }

    /**
     * ListView上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.debug(this, "onPullUpToRefresh");
        if (!isRefreshing) {
            if (hasNextPage) {
                isRefreshing = true;
                callBusiness();
            } else {
                // With no next page, pull-up is disabled and the spinner is still ended through
                // onRefreshComplete.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                onRefreshComplete();
            }
        }

    }

    /**
     * ListView item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into serviceRecordList, so this relies on the adapter
        // reporting each row's list index as its id.
        Order serviceRecord = serviceRecordList.get((int) id);
        Bundle bundle = new Bundle();
        bundle.putString("serviceID", String.valueOf(serviceRecord.getId()));
        bundle.putString("referer", "servicelist");
        PageManager.getInstance().openPageWithArgs(ServiceDetailFragment2_.class, bundle);
    }

    /**
     * 返回键，返回到地图页
     */
    @Override
    public boolean onBackPressed() {
        // Back always opens the map page and returns true to report the key as handled.
        PageManager.getInstance().openPage(MapFragment_.class);
        return true;
    }

    private void onRefreshComplete() {
        // Ends the pull indicator and releases isRefreshing 500 ms later, then sets the mode from
        // hasNextPage: BOTH while more pages remain, otherwise PULL_FROM_START.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshing = false;
                listView.onRefreshComplete();
                if (!hasNextPage) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the order mark each time this list becomes visible.
        UserSettings.getInstance().setOrderMark(false);
    }
}
