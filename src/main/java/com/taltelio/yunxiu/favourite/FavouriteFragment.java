/*
 * Shows the user's saved shops and saved discover items on two swipeable pages, with a tab strip
 * that stays in step with the pager. Pull-down and pull-up events reload or extend each list, and
 * results are appended to lists that the fragment owns and passes to the pager adapter. The
 * fragment itself is the callback for discover requests. Shop requests report to a separate
 * ShopListCallback, because onBusinessSuccess here always treats a result as a discover page. A
 * page with exactly 10 items means another page may follow.
 */
package com.taltelio.yunxiu.favourite;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.taltelio.yunxiu.model.ButtonTextImpl;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.discover.helper.DiscoverFavouriteEvent;
import com.taltelio.yunxiu.favourite.helper.FavouriteDiscoverPullDownEvent;
import com.taltelio.yunxiu.favourite.helper.FavouriteDiscoverPullUpEvent;
import com.taltelio.yunxiu.favourite.helper.FavouritePagerAdapter;
import com.taltelio.yunxiu.favourite.helper.FavouriteShopPullDownEvent;
import com.taltelio.yunxiu.favourite.helper.FavouriteShopPullUpEvent;
import com.taltelio.yunxiu.favourite.request.DiscoverListRequest;
import com.taltelio.yunxiu.favourite.request.ShopListRequest;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.TabView;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_addcar_select_series)
public class FavouriteFragment extends SFragment
        implements ViewPager.OnPageChangeListener, ResultCallback, OnItemCheckedChangedListener {

    @ViewById
    ViewPager viewPager;

    @ViewById
    TopBarSecondNoRight topBar;

    @ViewById
    TabView tabView;

    /**
     * These lists are only cleared or added to, never replaced. After each change the matching
     * notify method of the adapter is called so it shows the current contents.
     */
    List<DiscoverData.Discover> discoverList;
    List<ShopList.ShopV2> shopList;
    FavouritePagerAdapter pagerAdapter;

    DiscoverListRequest discoverRequest;
    /**
     * Stays null until the first shop pull-down creates it together with its callback.
     */
    ShopListRequest shopRequest;
    /**
     * Both flags start true so the first pull-up is allowed to load. Each is set again from the
     * size of every page that arrives.
     */
    boolean shopHasMore = true;
    boolean discoverHasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        discoverList = new ArrayList<>();
        shopList = new ArrayList<>();
        pagerAdapter = new FavouritePagerAdapter(shopList, discoverList);
        // Only the discover request is made here. The shop request waits for a pull-down event.
        discoverRequest = new DiscoverListRequest(this);
    }

    @AfterViews
    public void afterViews() {
        topBar.setTitle("我的收藏");
        viewPager.setAdapter(pagerAdapter);
        // Tab order matches the pager pages, so index 0 is the shop page and index 1 is the
        // discover page.
        List titles = new ArrayList<>();
        titles.add(new ButtonTextImpl("门店"));
        titles.add(new ButtonTextImpl("资讯"));
        tabView.setItems(titles);
        tabView.setOnItemCheckedChangedListener(this);

        // A guest is sent to the login page with flags saying this page needs a login and no car.
        // The page-change listener is attached only for a logged-in user, so for a guest swiping
        // the pager does not move the tab selection.
        if (!LoginManager.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("lastPageNeedLogin", true);
            bundle.putBoolean("lastPageNeedCar", false);
            PageManager.getInstance().openPageWithArgs(LoginFragment_.class, bundle);
        } else {
            viewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        // The fragment stays registered with the application instance from this call until the
        // matching unregister call below.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }

    /**
     * A tab choice moves the pager to the same index. That index works only because the tabs and
     * pages share one order.
     */
    @Override
    public void onItemCheckedChanged(int position, IButtonData item) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the two known pages update the tab strip, and any other index is ignored.
        switch (position) {
            case 0:
                tabView.checkItem(position);
                break;
            case 1:
                tabView.checkItem(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Takes one discover page: appends it when present, then recomputes whether more pages may
     * exist. For example a page of 10 gives true, a page of 7 gives false and a null page gives
     * false. showDiscoverEmpty is called after every result, full or not.
     */
    public void onDiscoverResult(BaseRequest baseRequest, Result<List<DiscoverData.Discover>> result) {
        List<DiscoverData.Discover> list = result.getData();
        if (list != null) {
            discoverList.addAll(list);
        }
        pagerAdapter.notifyDiscoverAdapter();
        discoverHasMore = list != null && list.size() == 10;
        pagerAdapter.refreshDiscoverList(discoverHasMore);
        pagerAdapter.showDiscoverEmpty();
    }

    @Override
    public void onBusinessSuccess(BaseRequest baseRequest, Object result) {
        // Every success reaching this fragment is taken as a discover page, since only discover
        // requests use the fragment as their callback.
        onDiscoverResult(baseRequest, (Result) result);
    }

    @Override
    public void onBusinessError(BaseRequest baseRequest, String errorMessage, String status) {
        // A failed load shows the empty state and leaves discoverHasMore as it was, so a later
        // pull-up can still try again.
        pagerAdapter.showDiscoverEmpty();
    }

    /**
     * Starts the discover list again from the beginning. The empty state is hidden and the list
     * cleared before the new request, and the new request asks for page 0.
     */
    public void onEvent(FavouriteDiscoverPullDownEvent event) {
        pagerAdapter.hideDiscoverEmpty();
        discoverList.clear();
        pagerAdapter.notifyDiscoverAdapter();
        // a load still in flight (a favourite changed meanwhile) would add its page to this one
        discoverRequest.destroy();
        discoverRequest = new DiscoverListRequest(this);
        discoverRequest.requestPage(0);
        discoverRequest.send();
    }

    public void onEvent(FavouriteDiscoverPullUpEvent event) {
        // The value passed is the number of items already loaded, for example 20 after two full
        // pages, and nothing is sent once the last page was short.
        if (discoverHasMore) {
            discoverRequest.requestPage(discoverList.size());
            discoverRequest.send();
        }
    }

    /**
     * Same reload flow as the discover list, but each new shop request gets a fresh
     * ShopListCallback. Any earlier request is destroyed only if one exists, because none does
     * before the first pull-down.
     */
    public void onEvent(FavouriteShopPullDownEvent event) {
        pagerAdapter.hideShopEmpty();
        shopList.clear();
        pagerAdapter.notifyShopAdapter();
        if (shopRequest != null) {
            shopRequest.destroy();
        }
        shopRequest = new ShopListRequest(new ShopListCallback(this));
        shopRequest.requestPage(0);
        shopRequest.send();
    }

    public void onEvent(FavouriteShopPullUpEvent event) {
        if (shopHasMore) {
            // Asks for the next block starting at the count already loaded, and only while the
            // last shop page was full.
            shopRequest.requestPage(shopList.size());
            shopRequest.send();
        }
    }

    /**
     * When a discover item's favourite state changes, the whole discover list is reloaded by going
     * through the pull-down path.
     */
    public void onEvent(DiscoverFavouriteEvent event) {
        onEvent(new FavouriteDiscoverPullDownEvent());
    }
}
