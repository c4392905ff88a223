/*
 * Shows the root list of discover items, loaded ten at a time and narrowed by the filter tab the
 * user picks. Every load goes through discoverApi with the current filterId and an offset, and the
 * loading flag keeps two requests from running at once. A reload clears the list and starts at
 * offset 0; a pull-up appends from the list's size. Each response, success or error, ends with
 * FragmentRefreshRunnable, which ends the refresh state and sets the pull directions. Login
 * changes, city selection and a regained network connection arrive as events and also trigger a
 * reload.
 */
package com.taltelio.yunxiu.discover;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.util.NetWorkUtil;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.NetworkChangeEvent;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.discover.helper.DiscoverAdapter;
import com.taltelio.yunxiu.discover.request.DiscoverListRequest;
import com.taltelio.yunxiu.discover.view.DiscoverTabView;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;
import com.taltelio.yunxiu.login.helper.LoginChangeEvent;
import com.taltelio.yunxiu.switchcity.helper.CitySelectedEvent;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_discover)
public class DiscoverFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2,
        ResultCallback, OnItemCheckedChangedListener {
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    DiscoverTabView tabView;
    @ViewById
    EmptyView emptyView;

    DiscoverAdapter adapter;
    DiscoverListRequest discoverApi;
    List<DiscoverData.Discover> discovers;
    /**
     * Id of the selected filter tab, sent with every list request; it stays 0 until a tab changes
     * it.
     */
    int filterId = 0;
    /**
     * Starts true; after each response it records whether a pull-up may ask for another page.
     */
    boolean hasMore = true;
    /**
     * True while a request is in flight. It is cleared by FragmentRefreshRunnable after the 200 ms
     * delay, on success and on error alike, or when a filter change cancels the request.
     */
    boolean loading = false;

    @Override
    public void onBusinessSuccess(BaseRequest httpRequest, Object responseData) {
        Result<DiscoverData> result = (Result<DiscoverData>) responseData;
        onDataLoaded(httpRequest, result);
    }

    @AfterViews
    public void init() {
        discovers = new ArrayList<>();
        adapter = new DiscoverAdapter(discovers);
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setDivider(new ColorDrawable(getResources()
                .getColor(R.color.transparent)));
        ((ListView) listView.getRefreshableView()).setDividerHeight(
                getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding));
        listView.setOnRefreshListener(this);
        discoverApi = new DiscoverListRequest(this);
        tabView.setOnItemCheckedChangedListener(this);
        // No request is sent here directly; the first load is left to the refresh that this call
        // starts.
        listView.setRefreshing();
    }

    @Override
    public boolean isRootPage() {
        return true;
    }

    public void onDataLoaded(BaseRequest httpRequest, Result<DiscoverData> result) {
        DiscoverData newData = result.getData();
        List<DiscoverData.Discover> discoverList = newData.getList();
        adapter.notifyDataSetChanged();
        // Filter tabs are shown and replaced only when the response carries them; a response
        // without filters keeps the current tabs.
        List<DiscoverData.Filter> filters = newData.getFilter();
        if (filters != null) {
            tabView.setVisibility(View.VISIBLE);
            tabView.setButtonList(filters);
        }
        LoadingDialog.dismissLoading();
        if (discoverList != null && discoverList.size() > 0) {
            // Fewer than ten items marks the last page. Example: 10 items keeps hasMore true, 4
            // sets it false, and an empty or null list also sets it false.
            if (discoverList.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            discovers.addAll(discoverList);
            adapter.notifyDataSetChanged();
        } else {
            hasMore = false;
        }
        listView.setEmptyView(emptyView);
        // loading stays true until the runnable runs 200 ms later, so a needRefresh call in that
        // window returns without reloading.
        scheduleStopRefresh();
    }

    @Override
    public void onBusinessError(BaseRequest httpRequest, String statusCode, String errorMsg) {
        scheduleStopRefresh();
    }

    @Override
    public void onItemCheckedChanged(int itemId, IButtonData item) {
        // Stores the filter that the next request will use, then reloads through a refresh. A load
        // still in flight is for the old filter, so it is cancelled and the reload sent at once.
        filterId = ((DiscoverData.Filter) item).getId();
        if (loading) {
            discoverApi.cancel();
            loading = false;
            needRefresh();
        } else {
            listView.setRefreshing();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroyView.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    public void onEvent(LoginChangeEvent event) {
        //登陆变化
        needRefresh();
    }

    @Override
    protected void needRefresh() {
        // Returns at once while a request is running, so events and pulls during a load do not
        // start a second request.
        if (loading) {
            return;
        }
        super.needRefresh();
        loading = true;
        listView.setEmptyView(null);
        discovers.clear();
        adapter.notifyDataSetChanged();
        discoverApi.loadDiscovers(0, filterId);
        discoverApi.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        needRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Even when no request is sent, the stop is still scheduled, so the pull-up ends its
        // refreshing state.
        if (!loading && hasMore) {
            loading = true;
            discoverApi.loadDiscovers(discovers.size(), filterId);
            discoverApi.send();
        } else {
            scheduleStopRefresh();
        }
    }

    private void scheduleStopRefresh() {
        listView.postDelayed(new FragmentRefreshRunnable(this), 200);
    }

    public void onEvent(NetworkChangeEvent event) {
        // Reloads only when the change leaves the device connected; a lost connection keeps the
        // current list.
        if (NetWorkUtil.isNetConnected()) {
            needRefresh();
        }
    }

    public void onEvent(CitySelectedEvent event) {
        needRefresh();
    }
}
