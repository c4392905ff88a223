/*
 * Shows the user's card coupons as a paged list with pull-to-refresh at both ends. Setup runs only
 * for a logged-in user with a non-empty garage; otherwise it opens the login or add-car page
 * instead. Each page is requested from CardListBusiness with an offset, and onBusinessSuccess
 * appends the results to cardList, which the adapter shares. A page with fewer than 10 cards marks
 * the end, after which only pull-down is allowed. isRefreshing blocks overlapping pulls and is
 * reset one second after each response.
 */
package com.taltelio.yunxiu.card;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.card.business.CardListBusiness;
import com.taltelio.yunxiu.card.helper.CardListAdapter;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.Card;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 卡券包列表
 */
@EFragment(R.layout.fragment_card)
public class CardFragment extends SBusinessFragment implements BusinessListener<Result<List<Card>>>, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewById
    PullToRefreshListView refreshListView;
    @ViewById
    EmptyView emptyView;
    CardListAdapter adapter;
    List<Card> cardList;
    CardListBusiness cardListBusiness;
    /**
     * True while the last page held 10 or more cards, so there may be more to fetch.
     */
    boolean hasNextPage = true;
    /**
     * Set when a pull starts a request and cleared in the delayed runnable of onRefreshComplete.
     */
    boolean isRefreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and shared by reference with the adapter, so clear or addAll followed by
        // notifyDataSetChanged updates the list view.
        cardList = new ArrayList<Card>();
        adapter = new CardListAdapter(cardList);
        cardListBusiness = new CardListBusiness(this);

    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
        MainActivity.getInstance().getTopBar().setTitle("我的卡券包");
    }


    @Override
    public void afterViewsBeforeBusiness() {
        if (!LoginManager.getInstance().isLoggedIn()) {//先判断是否登录
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else if (UserSettings.getInstance().getGarageEmpty()) {//判断车库是否为空
            ToastUtil.show(R.string.garage_empty);//提示没有车辆
            PageManager.getInstance().openPage(AddCarFragment_.class);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshListView.getRefreshableView().setDivider(null);
            // Dividers are removed and replaced by plain spacing between rows, taken from a
            // dimension resource.
            refreshListView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.mygarage_item_vertical_spacing));
            refreshListView.setOnRefreshListener(this);
            refreshListView.setAdapter(adapter);
        }
    }

    @Override
    protected void callBusiness() {
        cardList.clear();
        adapter.notifyDataSetChanged();
        // The first load always starts at offset 0 on an emptied list.
        cardListBusiness.setArgs(0);
        cardListBusiness.call();
    }

    @Override
    protected void rebindData2Views() {

    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<List<Card>> obj) {
        List<Card> objData = obj.getData();
        // A null or empty page appends nothing and keeps the previous hasNextPage value. For
        // example, a page of 7 cards sets it false and a page of 10 sets it true.
        if (objData != null && objData.size() > 0) {
            if (objData.size() < 10) {
                hasNextPage = false;
            } else {
                hasNextPage = true;
            }
            cardList.addAll(objData);
            adapter.notifyDataSetChanged();
        }
        // The empty view is attached only after a response, so it does not appear while the first
        // request is still pending.
        refreshListView.setEmptyView(emptyView);
        onRefreshComplete();
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        refreshListView.setEmptyView(emptyView);
        onRefreshComplete();
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isRefreshing) {
            isRefreshing = true;
            // The empty view is detached during a reload so it does not flash while the list is
            // cleared.
            refreshListView.setEmptyView(null);
            cardList.clear();
            adapter.notifyDataSetChanged();
            cardListBusiness.setArgs(0);
            cardListBusiness.call();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isRefreshing) {
            if (hasNextPage) {
                isRefreshing = true;
                // The offset is the number of cards already loaded; for example, with 20 cards
                // shown, the next request asks from offset 20.
                cardListBusiness.setArgs(cardList.size());
                cardListBusiness.call();
            } else {
                // With no further page, no request is made and the pull animation simply ends.
                onRefreshComplete();
            }
        }
    }

    private void onRefreshComplete() {
        // After 1000 ms it clears isRefreshing, stops the animation and allows pull-up only while
        // hasNextPage is true.
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshing = false;
                refreshListView.onRefreshComplete();
                if (!hasNextPage) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every time the page resumes, the coupon red mark is cleared.
        UserSettings.getInstance().setCouponRedMark(false);
    }
}
