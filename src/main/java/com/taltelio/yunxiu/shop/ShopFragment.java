/*
 * Shows one shop's detail page and starts bookings from it. initViews reads the shop id from the
 * arguments, hands it to shopLoader and sets up the carousel. A refresh sends the request through
 * needRefresh, and onBusinessSuccess stores the shop and its categories before a delayed
 * ShopInfoUpdater runs. Checking a category rebuilds the service rows. A PreOrderEvent passes
 * login and garage checks to open the date picker, and the TimeSelectEvent that follows ends in
 * submitPreorder. The fragment stays registered with SApplication from onCreate to onDestroy, the
 * span in which its onEvent handlers are reached.
 */
package com.taltelio.yunxiu.shop;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.core.Logger;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.view.IButtonData;
import com.renrevan.plib.view.carouselviewpager.CarouselItemClickEvent;
import com.renrevan.plib.view.carouselviewpager.CarouselPagerAdapter;
import com.renrevan.plib.view.carouselviewpager.CarouselViewPager;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.card.FranchiseeCardFragment_;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopCategory;
import com.taltelio.yunxiu.datamodel.ShopImage;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.picviewer.PicViewerFragment_;
import com.taltelio.yunxiu.shop.helper.PreOrderEvent;
import com.taltelio.yunxiu.shop.request.AppointmentRequest;
import com.taltelio.yunxiu.shop.request.CommentListRequest;
import com.taltelio.yunxiu.shop.request.ShopDetailRequest;
import com.taltelio.yunxiu.shop.view.CategoryTabView;
import com.taltelio.yunxiu.shop.view.CommentTagGridLayout;
import com.taltelio.yunxiu.shop.view.CountPagerIndicator;
import com.taltelio.yunxiu.shop.view.ShopEngineerView;
import com.taltelio.yunxiu.shop.view.ShopMarqueeAnnouncementView;
import com.taltelio.yunxiu.shop.view.ShopRepairBrandView;
import com.taltelio.yunxiu.shop.view.ShopServiceItemView;
import com.taltelio.yunxiu.shop.view.ShopServiceItemView_;
import com.taltelio.yunxiu.shop.view.ShopTopbar;
import com.taltelio.yunxiu.view.CustomDatePickerDialog;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.PhoneDialer;
import com.taltelio.yunxiu.view.TScrollView;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 店铺详情
 */
@EFragment(R.layout.fragment_shop)
public class ShopFragment extends SFragment implements RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2, ResultCallback, OnItemCheckedChangedListener, TScrollView.OnScrollListener {
    /**
     * Created in onCreate with this fragment as its ResultCallback, so both outcomes of the shop
     * detail request arrive at onBusinessSuccess and onBusinessError below.
     */
    ShopDetailRequest shopLoader;
    /**
     * Null until the first successful load; the click handlers check it before use.
     */
    ShopList.ShopV2 shop;
    String shopId;
    //默认分类，对应的是分类id
    public static final String DEFAULT_CATEGORY = "default_category";
    public static final String FROM_MAP = "from_map";
    /**
     * Set from the PreOrderEvent just before the date picker opens and read later by
     * submitPreorder, so the service booked is the one from the most recent event.
     */
    int serviceId;
    /**
     * Starts at 0, or at the DEFAULT_CATEGORY argument when one is given, and then follows the
     * checked category tab.
     */
    int categoryId;
    /**
     * Empty from onCreate until onShopLoaded replaces it with the shop's root items;
     * onCheckedChanged indexes into it by tab position.
     */
    List<ShopCategory> categories;
    /**
     * 评论Loader
     */
    CommentListRequest commentLoader;
    /**
     * 预约时间选择框
     */
    CustomDatePickerDialog datePicker;
    /**
     * 主区域
     */
    @ViewById
    PullToRefreshScrollView refreshScrollView;

    /**
     * 轮播图片
     */
    @ViewById
    CarouselViewPager carouselViewPager;
    @ViewById
    CountPagerIndicator pagerIndicator;
    @ViewById
    ShopTopbar topbar;
    @ViewById
    ImageView topImage;
    @ViewById
    ImageView bottomImage;
    /**
     * 店铺名称
     */
    @ViewById
    TextView shopNameText;
    /**
     * 店铺地址
     */
    @ViewById
    TextView shopAddressText;
    /**
     * 电话
     */
    @ViewById
    TextView phoneText;
    /**
     * 距离
     */
    @ViewById
    TextView distanceText;
    /**
     * 营业时间
     */
    @ViewById
    TextView hoursText;
    /**
     * 评分
     */
    @ViewById
    TextView ratingText;
    /**
     * 总评论数
     */
    @ViewById
    TextView countText;

    /**
     * 分类区域
     */
    @ViewById
    CategoryTabView categoryTabView;
    @ViewById
    RelativeLayout categoryContainer;
    /**
     * 收藏按钮
     */
    @ViewById
    ImageView favoriteImage;

    /**
     * 服务item区域
     */
    @ViewById
    LinearLayout serviceItemsContainer;
    /**
     * 评论区域
     */
    @ViewById
    LinearLayout commentContainer;
    @ViewById
    CommentTagGridLayout commentTagGrid;

    /**
     * 公告区域
     */
    @ViewById
    ShopMarqueeAnnouncementView announcementView;

    /**
     * 工程师
     */
    @ViewById
    ShopEngineerView engineerView;

    /**
     * 维修品牌
     */
    @ViewById
    ShopRepairBrandView repairBrandView;
    /**
     * 底部按钮区域
     */
    @ViewById
    RelativeLayout bottomBar;


    /**
     * Built in initViews; the CarouselItemClickEvent handler compares events against this instance
     * and ignores clicks from other carousels.
     */
    CarouselPagerAdapter imageAdapter;

    //选中的Index，仅选中
    int selectedCategoryIndex = -1;

    /**
     * When true, the map button goes back to the map page that opened this one instead of opening
     * a new ShopInMapFragment.
     */
    boolean fromMap = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categories = new ArrayList<ShopCategory>();
        // Must exist before initViews, which passes the shop id to it.
        shopLoader = new ShopDetailRequest(this);

        // Matched by the unregister call in onDestroy.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        ((TScrollView) refreshScrollView.getRefreshableView()).setOnScrollListener(this);

        // Tab checks feed onCheckedChanged; the listener is removed again in
        // unregisterListerOrReceiver.
        categoryTabView.setOnCheckedChangeListener(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        ((TScrollView) refreshScrollView.getRefreshableView()).setOnScrollListener(null);
        categoryTabView.setOnCheckedChangeListener(null);
        carouselViewPager.setOnClickListener(null);
    }

    @Click
    public void onBackClick() {
        onBackPressed();
    }

    @Click
    public void onTopbarBackClick() {
        onBackClick();
    }

    /**
     * 点击查看评论
     */
    @Click
    public void onCategoryCommentClick() {
        showAllComments();
    }


    /**
     * 进入所有评价列表
     */
    @Click
    public void showAllComments() {
        // A shop with no evaluations opens nothing. Otherwise the comment page gets the
        // per-service comment counts and the shop's global id.
        if (shop != null && shop.getEvaluationCount() > 0) {
            ArrayList<ShopList.ShopV2.ServiceCommentCount> itemEvaluationAmount = shop.getItemEvaluationAmount();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("key_servicelist", itemEvaluationAmount);
            bundle.putString("KEY_shopid", shop.getUserGlobalId());
            PageManager.getInstance().openPageWithArgs(ShopCommentFragment_.class, bundle);
        }
    }

    @Click
    public void showMemberCard() {
        // Clicks that come before the shop has loaded are ignored.
        if (shop == null)
            return;
        Bundle bundle = new Bundle();
        // The member card id is passed as text under "member_id".
        bundle.putString("member_id", String.valueOf(shop.getMemberCardId()));
        PageManager.getInstance().openPageWithArgs(FranchiseeCardFragment_.class, bundle);
    }

    /**
     * 客户点评
     */
    @Click
    public void onCustomerCommentClick() {
        showAllComments();
    }

    @AfterViews
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            shopId = arguments.getString("shopId");
            String defaultCategory = arguments.getString(DEFAULT_CATEGORY);
            // An empty or missing value leaves categoryId at 0; text that is not a number makes
            // Integer.parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(defaultCategory))
                categoryId = Integer.parseInt(defaultCategory);
            // Only the id is handed over here; needRefresh is where shopLoader.send() is called.
            shopLoader.loadShopDetail(shopId);
            fromMap = arguments.getBoolean(FROM_MAP, false);
            HashMap<String, String> map = new HashMap<String, String>();
            // String.valueOf puts the text "null" in the analytics map when the argument has no
            // shopId.
            map.put("shopId", String.valueOf(shopId));
            MobclickAgent.onEvent(getActivity(), "shopdetail", map);
        }
        refreshScrollView.setOnRefreshListener(this);

        //图片滚动组件
        imageAdapter = new CarouselPagerAdapter();
        imageAdapter.setPlaceholderImage(R.drawable.ic_drawee_default);
        imageAdapter.setPlaceholderScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageAdapter.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        carouselViewPager.setPagerIndicator(pagerIndicator);
        carouselViewPager.setAdapter(imageAdapter);
        // Auto-play starts here; onHide stops it and onReShow starts it again.
        carouselViewPager.startAutoPlay();

        // Puts the scroll view in its refreshing state in code; onRefreshComplete in onShopLoaded
        // or onBusinessError clears it.
        refreshScrollView.setRefreshing();
    }

    protected void scheduleCategoryScroll() {
        // ShopInfoUpdater runs about 200 ms later on shopNameText's message queue, after the load
        // callback has returned.
        shopNameText.postDelayed(new ShopInfoUpdater(this), 200);
    }

    /**
     * 服务item分类选择
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The checked id is the category index plus 10000: id 10002 gives index 2, which selects
        // categories.get(2).
        int index = id - 10000;
        Logger.debug(this, "选中" + index);
        // Reporting the current tab again leaves the service rows as they are.
        if (selectedCategoryIndex == index)
            return;
        // With no categories loaded, the index is not recorded, so the same tab is still handled
        // once the data arrives.
        if (categories != null && categories.size() > 0) {
            selectedCategoryIndex = index;
            ShopCategory category = categories.get(index);
            categoryId = category.getId();
            List<ShopList.SubServiceV2> services = category.getSubService();
            // Old rows are cleared first, so the container holds only one ShopServiceItemView per
            // sub-service of the chosen category.
            serviceItemsContainer.removeAllViews();
            for (ShopList.SubServiceV2 ss : services) {
                ShopServiceItemView view = ShopServiceItemView_.build(getActivity());
                view.bindService(ss, shopId);
                serviceItemsContainer.addView(view);
            }
        }
    }

    public void onShopLoaded(BaseRequest request, Result<ShopList.ShopV2> result) {
        shop = result.getData();
        // The shop's root items replace the category list before the delayed update is scheduled.
        categories = shop.getShopRootItems();
        scheduleCategoryScroll();
        // Ends the refresh indicator, whether it came from setRefreshing or from a pull.
        refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String errorMsg) {
        // On error the indicator stops, the server message is shown and the page goes back one
        // step.
        refreshScrollView.onRefreshComplete();
        ToastUtil.show(errorMsg);
        PageManager.getInstance().navigateBack(1);
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object object) {
        // Only shopLoader is created with this fragment as its callback, because the comment and
        // appointment requests get their own callback objects, so the object is cast to the shop
        // result.
        onShopLoaded(request, (Result<ShopList.ShopV2>) object);
    }

    /**
     * 加载店铺评论列表
     */
    @Override
    public void onItemCheckedChanged(int i, IButtonData mutilTabSelectableView) {
        // The checked tab's data is cast to ServiceCommentCount, and getIi supplies the item id
        // for the comment query.
        ShopList.ShopV2.ServiceCommentCount sc = (ShopList.ShopV2.ServiceCommentCount) mutilTabSelectableView;
        int itemId = sc.getIi();
        Logger.debug(this, "评价选中" + itemId);
        // The comment request is built once, only while an activity is attached, and reused for
        // every later tab change; its results go to CommentListCallback.
        if (commentLoader == null && getActivity() != null)
            commentLoader = new CommentListRequest(new CommentListCallback(this));
        // Each tab change reloads comments for this shop and item with the same arguments, 0 and
        // 15.
        commentLoader.loadComments(shop.getUserGlobalId(), itemId, 0, 15);
        commentLoader.enqueue(false);
    }

    /**
     * 去预约
     */
    public void onEvent(PreOrderEvent event) {
        // Hidden instances ignore the event, so only the page on screen reacts to a booking tap.
        if (!isVisible())
            return;
        // A logged-out user gets the login page and the booking stops there; the tap has to be
        // repeated after login.
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else {
           // With an empty garage the user gets a toast and the add-car page instead of the
           // picker.
           if (UserSettings.getInstance().getGarageEmpty())
            {
                ToastUtil.show(R.string.garage_empty);
                PageManager.getInstance().openPage(AddCarFragment_.class);
            }
            else {
                // The service is kept for submitPreorder, which runs only after a time is chosen.
                serviceId = event.getServiceId();
                // One picker per fragment, created on first use and reused; the time-selection
                // handler below compares events against this instance.
                if (datePicker == null)
                    datePicker = new CustomDatePickerDialog(getActivity());
                datePicker.show();
            }
        }


    }

    /**
     * 服务时间选择完毕
     */
    public void onEvent(CustomDatePickerDialog.TimeSelectEvent event) {
        // A time chosen in any other picker instance is ignored here.
        if (event.getDialog() != datePicker)
            return;
        long startTime = event.getStartTime();
        Logger.debug(this, "用户选择" + DateUtils.date2Str("yyyy-MM-dd HH:mm:ss", new Date(startTime)));
        // A same-day time first needs the user to confirm; any other date is booked straight away.
        if (DateUtils.isToday(startTime)) {
            final TwoButtonDialog confirmDialog = new TwoButtonDialog(getActivity());
            confirmDialog.setMessageText("由于是当日预约，建议您提前与门店确认服务繁忙程度及物料是否充足。");
            // The confirm action sits on the negative button labelled 确定 and carries startTime
            // into ShopIdClickListener; cancelling the dialog sends nothing.
            confirmDialog.setNegativeButton("确定", new ShopIdClickListener(this, startTime));
            confirmDialog.setCancelable(true);
            confirmDialog.show();
        } else
            submitPreorder(startTime);
    }

    void submitPreorder(long startTime) {
        // The loading overlay opens before the request; PreorderCreatedCallback receives the
        // outcome.
        LoadingDialog.showLoading(getActivity());
        AppointmentRequest appointmentRequest = new AppointmentRequest(new PreorderCreatedCallback(this));
        // The service id is sent as text.
        appointmentRequest.bookAppointment(shop.getUserGlobalId(), startTime, String.valueOf(serviceId));
        // The request goes out with the shop's global id, the chosen start time and the service id
        // saved from the last PreOrderEvent.
        appointmentRequest.send();
    }

    /**
     * Scroll view滚动监听
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // The carousel's height is the scroll range over which the topbar alpha changes with the
        // vertical offset t.
        int height = carouselViewPager.getHeight();
        topbar.updateScrollAlpha(t, height);

    }

    //点击轮播图
    public void onEvent(CarouselItemClickEvent event) {
        // The same kind of identity check as with datePicker: only this page's carousel opens the
        // picture viewer.
        if (imageAdapter == event.getAdapter()) {
            ArrayList<ShopImage> shopImgW540 = shop.getShopImgW540();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("imgList", shopImgW540);
            // The clicked page position becomes the viewer's starting index into the shop images.
            bundle.putInt("default_index", event.getPosition());
            PageManager.getInstance().openPageWithArgs(PicViewerFragment_.class, bundle);
        }
    }

    /**
     * 打电话
     */
    @Click
    public void callShop() {
        // Dials only after the confirmation dialog, and only once the shop has loaded.
        if (shop != null)
            PhoneDialer.dialWithConfirm(shop.getMobilePhone());
    }

    @Click
    public void showShopInMap() {
        if (shop != null) {
            // When the page was opened from the map, it goes back with "back_from_shop" set to
            // true instead of stacking another map page.
            if(fromMap){
                Bundle bundle=new Bundle();
                bundle.putBoolean("back_from_shop",true);
                PageManager.getInstance().navigateBackWithArgs(0, bundle);
            }
            else {
                Bundle bundle = new Bundle();
                // The keys are ShopInMapFragment's own constants, which its showShop reads back.
                bundle.putDouble(ShopInMapFragment.LATITUDE, shop.getLatitude());
                bundle.putDouble(ShopInMapFragment.LONGITUDE, shop.getLongitude());
                bundle.putString(ShopInMapFragment.SHOP_NAME, shop.getCompanyName());
                bundle.putString(ShopInMapFragment.SHOP_ADDRESS, shop.getAddress());
                PageManager.getInstance().openPageWithArgs(ShopInMapFragment_.class, bundle);
            }
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Auto-play stops while the page is hidden and starts again when it shows.
        carouselViewPager.stopAutoPlay();
    }

    @Override

   protected void onReShow() {
        super.onReShow();
        // Restarts the auto-play that onHide stopped.
        carouselViewPager.startAutoPlay();
    }

    @Override

    protected void needRefresh() {
        super.needRefresh();
        // Sends the shop request again; its result goes through onBusinessSuccess, which replaces
        // shop and categories.
        shopLoader.send();
    }

    @Override
    public boolean onBackPressed() {
        // When this is the first page, it is popped and HomeFragment_ opens in its place instead
        // of navigating back.
        if (PageManager.getInstance().inFirstPage()) {
            PageManager.getInstance().popBackImmediate();
            PageManager.getInstance().openPage(HomeFragment_.class);
        } else {
            PageManager.getInstance().navigateBack(1);
        }

        // Always reports the back press as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SApplication.getInstance().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down is the only refresh path; pulling up does nothing.
        needRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

   


}
