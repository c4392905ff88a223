/*
 * The root tab page, showing a swipeable pager of the user's car statuses above a pull-to-refresh
 * news list. onCreate makes the two lists, and each adapter wraps one of those same instances, so
 * request callbacks fill a list in place and then notify its adapter. A pull-down, any subscribed
 * event, or a Wi-Fi connection goes through needRefresh, which clears both lists and refetches the
 * cars (only when logged in) and the first news page. A pull-up fetches the next page at an offset
 * equal to the list size. NewsListCallback and RefreshRunnable read and write hasMore, newsList
 * and listView directly.
 */
package com.taltelio.yunxiu.carstatus;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.util.NetWorkUtil;
import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.carstatus.helper.CarStatusPagerAdapter;
import com.taltelio.yunxiu.carstatus.helper.NewsAdapter;
import com.taltelio.yunxiu.carstatus.request.CarStatusRequest;
import com.taltelio.yunxiu.carstatus.request.DiscoverRequest;
import com.taltelio.yunxiu.core.NetworkChangeEvent;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.CarStatus;
import com.taltelio.yunxiu.datamodel.DiscoverData.Discover;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.helper.GarageUpdateEvent;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.login.helper.LoginChangeEvent;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.switchcity.helper.CitySelectedEvent;
import com.taltelio.yunxiu.violation.helper.ViolationInfoUpdateEvent;
import com.taltelio.yunxiu.web.WebFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_carstatus)
public class CarStatusFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ResultCallback {

    /**
     * Bound by id, so it can be used only from setupViews onward.
     */
    @ViewById
    PullToRefreshListView listView;

    /**
     * Not bound by id: addHeader takes it from the inflated list header, so it stays null until
     * setupViews runs.
     */
    ViewPager viewPager;

    NewsAdapter newsAdapter;

    CarStatusRequest carStatusRequest;

    CarStatusPagerAdapter pagerAdapter;

    /**
     * This same instance is given to CarStatusPagerAdapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    List<CarStatus> carStatuses;


    @ViewById
    TextView servicePackageView;
    /**
     * Read from the init config in setupViews; an empty value hides servicePackageView.
     */
    String servicePackageUrl;
    DiscoverRequest newsRequest;
    /**
     * Shared with NewsAdapter and appended to by NewsListCallback; its size is the offset of the
     * next page.
     */
    List<Discover> newsList;
    /**
     * Set by NewsListCallback from each page's size and reset to true by needRefresh; it decides
     * whether a pull-up sends a request and whether RefreshRunnable keeps pull-up enabled.
     */
    boolean hasMore;


    /**
     * Only carStatusRequest reports here; news replies go to NewsListCallback instead.
     */
    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onCarStatusResult(request, (Result<List<CarStatus>>) result);
    }

    /**
     * The lists must exist before the adapters are built, because each adapter keeps a reference
     * to its list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carStatuses = new ArrayList<>();
        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter(newsList);
        pagerAdapter = new CarStatusPagerAdapter(carStatuses);
        carStatusRequest = new CarStatusRequest(this);
    }

    @Override
    public boolean isRootPage() {
        return true;
    }

    /**
     * The order matters: addHeader supplies viewPager before its adapter is set, the header is
     * added before the list adapter, and newsRequest must exist before setRefreshing starts the
     * first load through onPullDownToRefresh.
     */
    @AfterViews
    public void setupViews() {
        listView.setMode(Mode.BOTH);
        //去掉默认分隔线
        listView.getRefreshableView().setDividerHeight(0);
        addHeader();
        listView.setAdapter(newsAdapter);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        servicePackageUrl = SApplication.getInstance().getInitConfig().getServicePackageUrl();
        if (TextUtils.isEmpty(servicePackageUrl)) {
            servicePackageView.setVisibility(View.GONE);
        }
        newsRequest = new DiscoverRequest(new NewsListCallback(this));
        listView.setRefreshing();
    }

    private void addHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_carstatus_header, null);
        viewPager = (ViewPager) header.findViewById(R.id.viewPager);
        listView.getRefreshableView().addHeaderView(header);
    }

    /**
     * Appends without clearing; needRefresh empties the list before each request, so one refresh
     * yields one copy of each car.
     */
    public void onCarStatusResult(BaseRequest request, Result<List<CarStatus>> result) {
        List<CarStatus> carStatusList = result.getData();
        carStatuses.addAll(carStatusList);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * A failed car status request leaves the pager as it is.
     */
    @Override
    public void onBusinessError(BaseRequest request, String errno, String error) {

    }

    /**
     * Registering here and unregistering in onDestroyView means the onEvent handlers, which touch
     * views, run only while the view exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Each of these events reloads both the cars and the news.
     */
    public void onEvent(GarageUpdateEvent event) {
        needRefresh();
    }

    public void onEvent(ViolationInfoUpdateEvent event) {
        needRefresh();
    }

    public void onEvent(LoginChangeEvent event) {
        needRefresh();
    }

    public void onEvent(CitySelectedEvent event) {
        needRefresh();
    }

    /**
     * Clearing and notifying first leaves only the trailing add-car or login page until cars
     * arrive. News always restarts at offset 0 with hasMore true.
     */
    @Override
    protected void needRefresh() {
        super.needRefresh();
        carStatuses.clear();
        pagerAdapter.notifyDataSetChanged();
        if (LoginManager.getInstance().isLoggedIn()) {
            carStatusRequest.send();
        }
        hasMore = true;
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        newsRequest.requestPage(0);
        newsRequest.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        needRefresh();
    }

    /**
     * The offset is the item count: with 20 items loaded, requestPage(20) asks for items 20 to 29.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (hasMore) {
            newsRequest.requestPage(newsList.size());
            newsRequest.send();
        }
    }

    /**
     * Called from NewsListCallback after both success and error, so the spinner ends one second
     * after each news reply.
     */
    final void finishRefreshDelayed() {
        //延迟1秒结束刷新状态
        listView.postDelayed(new RefreshRunnable(this), 1000);
    }

    @Click
    public void showCarCount() {
        Logger.debug(this, "车辆数量" + carStatuses.size());
    }

    /**
     * The web page receives the URL under the "default_url" key.
     */
    @Click
    public void openServicePackage() {
        Bundle bundle = new Bundle();
        bundle.putString("default_url", servicePackageUrl);
        PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
    }
    /**
     * Only a Wi-Fi connection triggers a reload; other network changes are ignored.
     */
    public void onEvent(NetworkChangeEvent event) {
        if (NetWorkUtil.isWifiConnected()) {
            needRefresh();
        }
    }

}
