/*
 * Shows a paged list of shops below a banner carousel, filtered by category, district, sort order
 * and keyword. setUpViews reads the starting filters from string arguments and then starts a
 * refresh. needRefresh clears the list and requests from offset zero, and pull-up requests from
 * the current list size while hasMore holds. onShopListLoaded appends each page, sets hasMore from
 * the page size, updates the banners and filter options, and then schedules RefreshCompleteTask.
 * The onEvent methods, which receive events while the view is registered, handle filter changes,
 * keyword clearing, carousel clicks and the booking flow: a login check, a garage check, a date
 * picker, an optional same-day warning, and finally submitPreOrder.
 */
package com.taltelio.yunxiu.shoplist;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.view.carouselviewpager.CarouselItemClickEvent;
import com.renrevan.plib.view.carouselviewpager.CarouselPagerAdapter;
import com.renrevan.plib.view.carouselviewpager.CarouselViewPager;
import com.renrevan.plib.view.carouselviewpager.CircleDotViewPagerIndicator;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.HomeData;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopCategory;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.navigator.Navigator;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.helper.PreOrderEvent;
import com.taltelio.yunxiu.shop.request.AppointmentRequest;
import com.taltelio.yunxiu.shoplist.helper.FilterChangeEvent;
import com.taltelio.yunxiu.shoplist.helper.KeywordClearEvent;
import com.taltelio.yunxiu.shoplist.helper.ShopListAdapter;
import com.taltelio.yunxiu.shoplist.request.ShopListRequest;
import com.taltelio.yunxiu.shoplist.view.ShopListFilterView;
import com.taltelio.yunxiu.shoplist.view.TopBarShopList;
import com.taltelio.yunxiu.view.CustomDatePickerDialog;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The fragment is the ResultCallback only for its own ShopListRequest, so onBusinessSuccess and
 * onBusinessError here handle shop-list replies; booking replies go to PreOrderCallback.
 */
@EFragment(R.layout.fragment_shoplist)
public class ShopListFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback {
    @ViewById
    TopBarShopList topBar;//顶部工具栏
    @ViewById
    ShopListFilterView filterView;//筛选
    /**
     * The carousel views are built in code by setUpHeader, not bound from the layout.
     */
    CarouselViewPager carouselViewPager;//轮播导航
    RelativeLayout headerLayout;
    CircleDotViewPagerIndicator pagerIndicator;
    CarouselPagerAdapter carouselAdapter;
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    EmptyView emptyView;

    public final static String ARG_DEFAULT_CATEGORY = "default_category";
    public final static String ARG_KEYWORD = "keyword";
    public final static String ARG_DISTRICT_ID = "districtId";
    public final static String ARG_SORT = "sort";

    ShopListAdapter shopListAdapter;//店铺适配器
    /**
     * 加载店铺请求
     */
    ShopListRequest shopListLoader;
    /**
     * The adapter holds this same list object, so it is cleared and appended in place, and each
     * change is followed by notifyDataSetChanged.
     */
    List<ShopList.ShopV2> shops;//店铺
    String keyword;//用户搜索关键字
    /**
     * These filter ids default to 0 and are replaced from the arguments or from a
     * FilterChangeEvent; every loadShops call passes all three along with the keyword.
     */
    int categoryId = 0;
    int districtId = 0;
    int sortId = 0;
    /**
     * True only when the last page held at least 10 shops; read by onPullUpToRefresh and
     * RefreshCompleteTask.
     */
    boolean hasMore;//是否还有更多数据

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // Unchecked cast: the result is assumed to carry a ShopList, since only shopListLoader
        // uses this fragment as its callback.
        onShopListLoaded(request, (Result<ShopList>) result);
    }

    @AfterViews
    public void setUpViews() {
        shops = new ArrayList<>();
        shopListAdapter = new ShopListAdapter(shops);
        // The header is added before setAdapter, so the ListView is set up with the header from
        // the start.
        setUpHeader();
        listView.setAdapter(shopListAdapter);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        listView.setOnRefreshListener(this);
        // Starts with both directions enabled; RefreshCompleteTask narrows this after each load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        shopListLoader = new ShopListRequest(this);
        // Arguments arrive as strings and are parsed with Integer.parseInt; missing or empty ones
        // are skipped, but non-numeric text would throw NumberFormatException.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String cateId = bundle.getString(ARG_DEFAULT_CATEGORY);
            if (!TextUtils.isEmpty(cateId)) {
                categoryId = Integer.parseInt(cateId);
                //设为默认分类
                filterView.setCateId(categoryId);
                topBar.setCategoryId(categoryId);
            }
            keyword = bundle.getString(ARG_KEYWORD);
            if (!TextUtils.isEmpty(keyword)) {
                //关键字经过URL编码,需要解码
                try {
                    // For example, "a%20b" decodes to "a b" and "+" becomes a space; a keyword
                    // with no escapes decodes to itself and is kept as it is.
                    String decodeKeyword = URLDecoder.decode(keyword, "utf-8");
                    if (!decodeKeyword.equals(keyword))
                        keyword = decodeKeyword;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String districtIdStr = bundle.getString(ARG_DISTRICT_ID);
            if (!TextUtils.isEmpty(districtIdStr)) {
                districtId = Integer.parseInt(districtIdStr);
                filterView.setDistrictId(districtId);
            }
            String sortStr = bundle.getString(ARG_SORT);
            if (!TextUtils.isEmpty(sortStr)) {
                sortId = Integer.parseInt(sortStr);
                filterView.setSortId(sortId);
            }
            // Called whenever arguments exist, so a missing keyword passes null to the top bar.
            topBar.setKeyword(keyword);
        }
        shopListAdapter.setCategoryId(categoryId);
        HashMap<String, String> map = new HashMap<>();

        // Category 0 and an empty keyword are left out of the analytics parameters.
        if (categoryId != 0)
            map.put("categoryId", String.valueOf(categoryId));
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        MobclickAgent.onEvent(getActivity(), "shoplist", map);
        // setUpViews sends no request itself; the first load comes from the refresh listener,
        // onPullDownToRefresh, which calls needRefresh.
        listView.setRefreshing();//开始刷新
    }

    public void onEvent(FilterChangeEvent event) {
        // The list reloads only when one of the three ids differs, so an event with unchanged
        // values is ignored; the keyword is kept as it is.
        if (categoryId != event.getCategoryId() || districtId != event.getDistrictId() || sortId != event.getSortId()) {
            Logger.debug(this, "筛选改变");
            categoryId = event.getCategoryId();
            topBar.setCategoryId(categoryId);
            shopListAdapter.setCategoryId(categoryId);
            districtId = event.getDistrictId();
            sortId = event.getSortId();
            listView.setRefreshing();//下拉刷新
        }
    }

    private void setUpHeader() {
        headerLayout = new RelativeLayout(getActivity());
        // The same dimension sets the height of both the header container and the pager.
        int height = getResources().getDimensionPixelSize(R.dimen.home_pager_height);
        AbsListView.LayoutParams rllp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height);
        headerLayout.setLayoutParams(rllp);
        carouselViewPager = new CarouselViewPager(getActivity());
        RelativeLayout.LayoutParams vpLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        carouselViewPager.setLayoutParams(vpLayoutParams);
        headerLayout.addView(carouselViewPager);
        pagerIndicator = new CircleDotViewPagerIndicator(getActivity());
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // These two rules pin the indicator to the bottom centre, over the pager.
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        pagerIndicator.setLayoutParams(indicatorParams);
        headerLayout.addView(pagerIndicator);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerLayout);
        carouselAdapter = new CarouselPagerAdapter();
        carouselViewPager.setAdapter(carouselAdapter);
        pagerIndicator.setSpacing(getResources().getDimensionPixelSize(R.dimen.shop_viewpager_indicator_spacing));
        pagerIndicator.setIconSize(getResources().getDimensionPixelSize(R.dimen.common_pagerindicator_size));
        pagerIndicator.setCheckedDrawableId(R.mipmap.ic_pager_indicator_checked);
        pagerIndicator.setUnCheckedDrawableId(R.mipmap.ic_pager_indicator_unchecked);
        carouselViewPager.setPagerIndicator(pagerIndicator);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so the onEvent methods only run while this view
        // exists.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
        // Hides the filter popup so it does not stay open after the view is gone.
        filterView.hidePopup();//销毁时隐藏
    }

    public void onShopListLoaded(BaseRequest request, Result<ShopList> shopListDataResult) {
        //刷新轮播
        ShopList shopList = shopListDataResult.getData();
        if (shopList != null) {
            List<HomeData.Banner> banners = shopList.getBanners();
            // Banners are applied only on the first page, while shops is still empty before
            // addAll. If the first page has no banners, the header is removed so an empty carousel
            // is not shown.
            if (shops.size() == 0 && banners != null && banners.size() > 0) {
                if (headerLayout.getParent() == null) {
                    ((ListView) listView.getRefreshableView()).addHeaderView(headerLayout);
                }
                carouselAdapter.setData(banners);
                carouselAdapter.notifyDataSetChanged();
                carouselViewPager.setRealCount(banners.size());
                carouselViewPager.startAutoPlay();
            } else if (shops.size() == 0) {
                if (headerLayout.getParent() != null) {
                    ((ListView) listView.getRefreshableView()).removeHeaderView(headerLayout);
                }

            }
            //店铺列表
            List<ShopList.ShopV2> shopArr = shopList.getShops();
            if (shopArr != null) {
                // The page size is treated as 10. A page of 10 shops sets hasMore to true, and the
                // next pull-up asks from offset 10; a page of 7 sets it to false.
                if (shopArr.size() < 10) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                // Appended only after hasMore is set; shops.size() then becomes the offset for the
                // next pull-up.
                shops.addAll(shopArr);
                shopListAdapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
            //筛选联动数据
            List<ShopCategory> cates = shopList.getCateFilter();
            if (cates != null)
                filterView.setCategoryData(cates);//分类筛选
            List<ShopList.District> districts = shopList.getDistrictFilter();
            if (districts != null)
                filterView.setDistrictData(districts);
        } else {
            hasMore = false;
        }
        //设置空布局
        listView.setEmptyView(emptyView);
        scheduleRefreshComplete();
    }

    @Override
    public void onBusinessError(BaseRequest request, String error, String errorMsg) {
        // On error, items already loaded are kept, paging stops, and the refresh state is still
        // ended.
        listView.setEmptyView(emptyView);
        hasMore = false;
        scheduleRefreshComplete();
    }

    @Override
    protected void onHide() {
        super.onHide();
        filterView.hidePopup();
        carouselViewPager.stopAutoPlay();
    }

    @Override
    protected void onReShow() {
        //重新显示时
        Bundle bundle = getResultArgs();
        // Autoplay resumes here, after onHide stopped it.
        carouselViewPager.startAutoPlay();
        if (bundle != null) {
            String newKeyWord = bundle.getString(ARG_KEYWORD);
            // The keyword is replaced even when the returned one is missing, which clears the top
            // bar, but the list reloads only for a non-empty keyword.
            keyword = newKeyWord;
            topBar.setKeyword(keyword);
            if (!TextUtils.isEmpty(keyword))
                needRefresh();
        }
        super.onReShow();
    }

    public void onEvent(KeywordClearEvent event) {
        //点击了搜索框里面的清空
        keyword = null;
        // Reloads right away, using the current filters and no keyword.
        needRefresh();
    }

    public void onEvent(PreOrderEvent event) {
        // Events also arrive while this fragment is hidden behind another page, so a hidden
        // instance ignores them.
        if (isVisible()) {//仅当前显示时 接受处理
            if (!LoginManager.getInstance().isLoggedIn()) {
                PageManager.getInstance().openPage(LoginFragment_.class);
            } else {
                if (UserSettings.getInstance().getGarageEmpty()) {
                    //车库为空,跳转到添加车辆
                    ToastUtil.show(R.string.garage_empty);
                    PageManager.getInstance().openPage(AddCarFragment_.class);
                } else {
                    // Stored in fields because the chosen time arrives later in a separate
                    // TimeSelectEvent, and submitPreOrder reads them then.
                    serviceId = event.getServiceId();
                    shopId = event.getShopId();
                    // The dialog is created once and reused; onEvent(TimeSelectEvent) matches on
                    // this exact instance.
                    if (datePickerDialog == null)
                        datePickerDialog = new CustomDatePickerDialog(getActivity());
                    datePickerDialog.show();
                }
            }
        }

    }

    int serviceId;
    String shopId;

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // Stops autoplay, empties the list and removes the header, so onShopListLoaded can decide
        // again whether banners are shown.
        carouselViewPager.stopAutoPlay();
        listView.setEmptyView(null);
        shops.clear();
        //刷新banners
        if (headerLayout.getParent() != null) {
            ((ListView) listView.getRefreshableView()).removeHeaderView(headerLayout);
        }
        shopListAdapter.notifyDataSetChanged();
        // shops was just cleared, so the offset here is always 0.
        shopListLoader.loadShops(keyword, districtId, categoryId, sortId, shops.size());
        shopListLoader.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        this.needRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //尝试上拉加载
        if (hasMore) {
            shopListLoader.loadShops(keyword, districtId, categoryId, sortId, shops.size());
            shopListLoader.send();
        } else {
            scheduleRefreshComplete();//退出刷新状态
        }

    }

    private void scheduleRefreshComplete() {
        // Runs RefreshCompleteTask on the UI thread 200 ms later, through the list view's handler.
        listView.postDelayed(
                new RefreshCompleteTask(this), 200);
    }

    CustomDatePickerDialog datePickerDialog;

    public void onEvent(CustomDatePickerDialog.TimeSelectEvent timeSelectEvent) {
        // Matching on the dialog instance means time events from other date pickers are ignored.
        if (timeSelectEvent.getDialog() == datePickerDialog) {
            long time = timeSelectEvent.getStartTime();
            Logger.debug(this, "用户选择" + DateUtils.date2Str("yyyy-MM-dd HH:mm:ss", new Date((time))));
            //当日预约时展示提示
            if (DateUtils.isToday(time)) {
                TwoButtonDialog topDialog = new TwoButtonDialog(getActivity());
                topDialog.setMessageText("由于是当日预约，建议您提前与门店确认服务繁忙程度及物料是否充足。");
                topDialog.setNegativeButton("确定", new PreOrderConfirmListener(this, time));
                topDialog.setCancelable(false);
                topDialog.show();
            } else {
                submitPreOrder(time);
            }
        }
    }

    void submitPreOrder(long time) {
        // PreOrderCallback dismisses this loading dialog on both success and error.
        LoadingDialog.showLoading(getActivity());
        AppointmentRequest request = new AppointmentRequest(new PreOrderCallback(this));
        // The numeric serviceId is sent as a string.
        request.bookAppointment(shopId, time, String.valueOf(serviceId));
        request.send();
    }

    public void onEvent(CarouselItemClickEvent event) {
        //轮播点击时
        if (carouselAdapter == event.getAdapter()) {
            // The cast assumes the items came from the banners passed to setData in
            // onShopListLoaded.
            HomeData.Banner carouselData = (HomeData.Banner) event.getData();
            if (!TextUtils.isEmpty(carouselData.getJumpUrl())) {
                Navigator.getInstance().navigate(carouselData.getJumpUrl(), true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay follows the activity lifecycle here, as well as onHide and onReShow.
        carouselViewPager.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        carouselViewPager.startAutoPlay();
    }

}
