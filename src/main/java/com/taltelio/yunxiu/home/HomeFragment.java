/*
 * Builds the home page: it picks which city to show, fetches home data for the last known
 * location, and fills the banner carousel, category view and shop lists from the reply. setupViews
 * reconciles the located city (cityId/cityName) with the city last shown
 * (cachedCityId/cachedCityName), shows the city and location dialogs, then starts a
 * pull-to-refresh that leads to needRefresh. needRefresh sends HomeDataRequest with this fragment
 * as its ResultCallback, so replies come back through onBusinessSuccess to showHomeData, or
 * through onBusinessError. Login, violation-info and city-selection events arrive through
 * SApplication while the view exists and also trigger needRefresh. Lifecycle callbacks start and
 * stop banner autoplay.
 */
package com.taltelio.yunxiu.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.view.carouselviewpager.CarouselItemClickEvent;
import com.renrevan.plib.view.carouselviewpager.CarouselPagerAdapter;
import com.renrevan.plib.view.carouselviewpager.CarouselViewPager;
import com.renrevan.plib.view.carouselviewpager.CircleDotViewPagerIndicator;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.HomeData;
import com.taltelio.yunxiu.datamodel.InitConfig;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.home.request.HomeDataRequest;
import com.taltelio.yunxiu.home.view.HomeCategoryView;
import com.taltelio.yunxiu.home.view.HomeMemberCardItemView;
import com.taltelio.yunxiu.home.view.HomeMemberCardItemView_;
import com.taltelio.yunxiu.home.view.HomeRecommandShopItemView;
import com.taltelio.yunxiu.home.view.HomeRecommandShopItemView_;
import com.taltelio.yunxiu.home.view.ShopItemView;
import com.taltelio.yunxiu.home.view.ShopItemView_;
import com.taltelio.yunxiu.home.view.TopBarHome;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.login.helper.LoginChangeEvent;
import com.taltelio.yunxiu.navigator.Navigator;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;
import com.taltelio.yunxiu.splash.SplashFragment;
import com.taltelio.yunxiu.switchcity.helper.CitySelectedEvent;
import com.taltelio.yunxiu.switchcity.helper.CityHistory;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.taltelio.yunxiu.violation.helper.ViolationInfoUpdateEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 首页
 */
@EFragment(R.layout.fragment_home)
public class HomeFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback {

    /**
     * Created on the first needRefresh and reused for later requests; it reports back to this
     * fragment.
     */
    HomeDataRequest presenter;

    @ViewById
    CarouselViewPager bannerPager;
    @ViewById
    CircleDotViewPagerIndicator bannerIndicator;
    /**
     * Created in onCreate so it exists before setupViews attaches it to bannerPager; onEvent also
     * compares against it to recognise clicks from this carousel.
     */
    CarouselPagerAdapter bannerAdapter;
    @ViewById
    TopBarHome topBar;
    @ViewById
    HomeCategoryView categoryView;
    @ViewById
    TextView viewAllText;
    @ViewById
    LinearLayout firstShopContainer;
    @ViewById
    LinearLayout shopListContainer;
    @ViewById
    LinearLayout shopListFooter;
    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    PullToRefreshScrollView refreshView;
    @ViewById
    ImageView backgroundImage;

    //定位得到的城市，用于切换城市
    int cityId;
    /**
     * Filled from InitConfig in setupViews; RetryClickListener reads cityId and cityName when the
     * user accepts the switch.
     */
    String cityName;
    //当前UI显示的城市
    int cachedCityId;
    /**
     * Saved to UserSettings whenever it changes, shown in topBar, and added to CityHistory on each
     * refresh.
     */
    String cachedCityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerAdapter = new CarouselPagerAdapter();
        MobclickAgent.onEvent(getActivity(), "home");
    }

    @AfterViews
    public void setupViews() {
        InitConfig initConfig = SApplication.getInstance().getInitConfig();
        // The located city from the startup config; it becomes the shown city when there is no
        // usable previous city.
        cityId = initConfig.getCityId();
        cityName = initConfig.getCityName();
        //如果SharedPreference没有记录上次城市,说明是新安装，或者清除数据
        cachedCityId = UserSettings.getInstance().getLastCityId(0);
        cachedCityName = UserSettings.getInstance().getLastCityName("");

        //没有上次城市，或上次城市已停止云修服务时，改用定位得到的城市
        if (cachedCityId == 0 || !initConfig.isCachedCityIsOpen()) {
            // Only a previous city that has stopped service gets the notice. A fresh install
            // (cachedCityId 0) switches to the located city without a dialog.
            if (!initConfig.isCachedCityIsOpen() && cachedCityId != 0) {
                TwoButtonDialog dialog = new TwoButtonDialog(getActivity());
                dialog.setCancelable(false);
                dialog.setMessageText("\u62b1\u6b49\uff0c" + cachedCityName + "\u5df2\u6682\u505c\u4e91\u4fee\u670d\u52a1\u3002");
                dialog.setNegativeButton("\u786e\u5b9a", null);
                dialog.show();
            }
            // The fallback is saved at once, so the next launch sees it as the previous city.
            UserSettings.getInstance().setLastCityId(cityId);
            UserSettings.getInstance().setLastCityName(cityName);
            cachedCityId = cityId;
            cachedCityName = cityName;
        }

        // After a fallback, cachedCityId equals cityId, so showCityChangedDialog shows nothing.
        // For example, with cachedCityId 0 and cityId 5, both end as 5. If the previous city
        // stopped service, this branch is skipped and only the stop notice appears.
        if (initConfig.isCachedCityIsOpen()) {
            showCityChangedDialog();
        }
        topBar.setCityName(cachedCityName);
        bannerIndicator.setCheckedDrawableId(R.mipmap.ic_pager_indicator_checked);
        bannerIndicator.setUnCheckedDrawableId(R.mipmap.ic_pager_indicator_unchecked);
        bannerIndicator.setSpacing(getResources().getDimensionPixelSize(R.dimen.shop_viewpager_indicator_spacing));
        bannerIndicator.setIconSize(getResources().getDimensionPixelSize(R.dimen.common_pagerindicator_size));
        bannerPager.setPagerIndicator(bannerIndicator);
        bannerPager.setAdapter(bannerAdapter);

        // A latitude of 0 is taken to mean location failed. The not-available dialog is shown only
        // for a real location; a failed one gets showLocationFailedDialog below instead.
        if (!initConfig.isCityIsOpen() && LocationManager.getLastLocation().getLatitude() != 0) { //不为0说明定位成功了，否则应该出现定位失败的提示
            PageManager.getInstance().launchDialog(NotAvailableDialog.class);
        }
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The listener is set before setRefreshing, so the refresh started on the next line
        // reaches onPullDownToRefresh and so needRefresh.
        refreshView.setOnRefreshListener(this);
        refreshView.setRefreshing();
        if (LocationManager.getLastLocation().getLatitude() == 0) {
            showLocationFailedDialog();
        }

    }

    public void showCityChangedDialog() {
        // Offers a switch only when the located city differs from the shown one and is itself
        // open. Accepting calls changeCity through RetryClickListener; cancelling keeps the
        // current city. The dialog cannot be dismissed without choosing.
        if (cachedCityId != cityId && SApplication.getInstance().getInitConfig().isCityIsOpen()) {
            TwoButtonDialog dialog = new TwoButtonDialog(getActivity());
            dialog.setCancelable(false);
            dialog.setMessageText("\u53d1\u73b0\u60a8\u6240\u5728\u57ce\u5e02\uff0c\u5df2\u53d8\u4e3a" + cityName);
            dialog.setPositiveButton("\u5207\u6362", new RetryClickListener(this));
            dialog.setNegativeButton("\u53d6\u6d88", null);
            dialog.show();
        }
    }

    @Override
    public boolean isRootPage() {
        return true;
    }

    /**
     * 处理返回的首页数据
     */
    public void showHomeData(BaseRequest request, Result<HomeData> result) {
        // A reply can arrive after the activity is gone; the spinner is still stopped first so the
        // view does not stay in the refreshing state.
        if (getActivity() == null) {
            refreshView.onRefreshComplete();
            return;//如果activity已经被关闭，后续的处理就无意义了
        }
        HomeData homeData = result.getData();
        SApplication.getInstance().getInitConfig().setServicePackageUrl(homeData.getServicePackageUrl());
        List<HomeData.Banner> banners = homeData.getBanners();
        // Autoplay is stopped while the adapter data and real page count change. It is restarted
        // only if the page is resumed and not hidden, so an off-screen home page does not keep
        // cycling.
        bannerPager.stopAutoPlay();
        bannerAdapter.setData(banners);
        bannerAdapter.notifyDataSetChanged();
        bannerPager.setRealCount(banners.size());
        if (isResumed() && !isHidden()) {
            bannerPager.startAutoPlay();
        }
        // An empty banner list hides the pager instead of showing a blank carousel.
        bannerPager.setVisibility(banners.size() == 0 ? View.GONE : View.VISIBLE);
        // contentLayout becomes visible on the first successful reply and stays visible after
        // that.
        if (contentLayout.getVisibility() != View.VISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        }

        List<HomeData.FirstCategory> categories = homeData.getItems();
        SApplication.getInstance().setFirstCategories(categories);//缓存一级分类
        categoryView.setData(categories);
        // Both containers are emptied before rebuilding, so repeated refreshes do not stack shop
        // views; a null or empty shop list leaves them empty.
        firstShopContainer.removeAllViews();
        shopListContainer.removeAllViews();
        List<ShopList.ShopV2> shopList = homeData.getShopList();
        if (shopList != null && shopList.size() > 0) {
            ShopList.ShopV2 shop = shopList.get(0);
            // The first shop gets a featured view: a member card when isMember() is true,
            // otherwise a recommended-shop view.
            if (shop.isMember()) {
                HomeMemberCardItemView memberCardItemView = HomeMemberCardItemView_.create(getActivity());
                memberCardItemView.setShop(shop);
                firstShopContainer.addView(memberCardItemView);
            } else {
                HomeRecommandShopItemView recommandShopItemView = HomeRecommandShopItemView_.create(getActivity());
                recommandShopItemView.setShop(shop);
                firstShopContainer.addView(recommandShopItemView);
            }
            // The remaining shops start at index 1. For example, 3 shops give one featured view
            // and 2 list items.
            for (int i = 1; i < shopList.size(); i++) {
                shop = shopList.get(i);
                ShopItemView shopItemView = ShopItemView_.create(getActivity());
                shopItemView.setShop(shop);
                shopListContainer.addView(shopItemView);
            }
        }
        // The footer shows only when there is at least one list item after the featured shop: 1
        // shop hides it, 2 shops show it.
        if (shopList != null && shopList.size() > 1) {
            shopListFooter.setVisibility(View.VISIBLE);
        } else {
            shopListFooter.setVisibility(View.GONE);
        }
        // The count uses the total from the server, not the number of views built above.
        viewAllText.setText("\u67e5\u770b\u5168\u90e8\u95e8\u5e97(" + homeData.getTotal() + ")");

        refreshView.onRefreshComplete();
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // An unchecked cast that relies on the reply being a Result<HomeData>, as delivered for
        // HomeDataRequest.
        showHomeData(request, (Result<HomeData>) result);
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String s) {
        // The previous content stays on screen; only the spinner is cleared.
        ToastUtil.show(s);
        refreshView.onRefreshComplete();//错误，撤销刷新
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Autoplay stops on pause and hide and restarts on resume and re-show, so it runs only
        // while the page is on screen.
        bannerPager.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerPager.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoPlay();
    }

    @Override
    protected void onReShow() {
        super.onReShow();
        bannerPager.startAutoPlay();
    }

    /**
     * Switches the shown city. topBar and UserSettings are updated first, so the CityHistory entry
     * made in needRefresh uses the new city; user info is then reloaded.
     */
    void changeCity(int cityId, String cityName) {
        this.cachedCityId = cityId;
        this.cachedCityName = cityName;
        topBar.setCityName(cachedCityName);
        UserSettings.getInstance().setLastCityId(cachedCityId);
        UserSettings.getInstance().setLastCityName(cachedCityName);
        needRefresh();
        SplashFragment.loadUserInfo();
    }


    public void onEvent(CarouselItemClickEvent event) {
        // Only clicks from this page's adapter are handled, and others are ignored. The data is
        // cast to HomeData.Banner, which matches what showHomeData put into the adapter.
        if (bannerAdapter == event.getAdapter()) {
            HomeData.Banner banner = (HomeData.Banner) event.getData();
            // Tapping a banner without a jump URL does nothing.
            if (!TextUtils.isEmpty(banner.getJumpUrl())) {
                Navigator.getInstance().navigate(banner.getJumpUrl(), true);
            }
        }
    }

    /**
     * Bound by id to the openShopList view, and also called from RefreshClickListener.
     */
    @Click
    public void openShopList() {//打开门店列表
        PageManager.getInstance().openPage(ShopListFragment_.class);
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        if (presenter == null) {
            presenter = new HomeDataRequest(this);
        }
        //发送请求
        BDLocation location = LocationManager.getLastLocation();
        // Home data is requested by coordinates; the shown city is only recorded in CityHistory
        // below.
        presenter.setLocation(location.getLongitude(), location.getLatitude());
        presenter.send();

        // Each refresh records the shown city in the city history.
        OpenCityList.City c = new OpenCityList.City();
        c.setId(cachedCityId);
        c.setName(cachedCityName);
        CityHistory.getInstance().addCity(c);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the onEvent handlers run only
        // while the view exists.
        SApplication.getInstance().register(this);
    }

    public void onEvent(LoginChangeEvent event) {
        // A login change reloads the home data.
        needRefresh();
    }

    public void onEvent(ViolationInfoUpdateEvent event) {
        // New violation info also reloads the home data.
        needRefresh();
    }

    public void onEvent(CitySelectedEvent event) {
        OpenCityList.City city = event.getCity();
        // getId() is cast to int because the city id fields here are int.
        changeCity((int) city.getId(), city.getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        needRefresh();
    }

    /**
     * Left empty: setupViews sets the mode to PULL_FROM_START, so pull-up refresh is not enabled.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    private void showLocationFailedDialog() {
        // Built on MainActivity's instance. The positive button opens system location settings
        // through LocationSettingsClickListener, and the negative button just closes the dialog.
        // Unlike the city dialogs, this one stays cancelable.
        TwoButtonDialog dialog = new TwoButtonDialog(MainActivity.getInstance());
        dialog.setMessageText("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u5728\u7b2c\u4e09\u65b9\u8f6f\u4ef6\u4e2d\u5173\u95ed\u4e86\u6dd8\u6c7d\u4e91\u4fee\u7684\u5b9a\u4f4d\u6743\u9650");
        dialog.setPositiveButton("\u8bbe\u7f6e", new LocationSettingsClickListener(this));
        dialog.setNegativeButton("\u53d6\u6d88", null);
        dialog.show();
    }
}
