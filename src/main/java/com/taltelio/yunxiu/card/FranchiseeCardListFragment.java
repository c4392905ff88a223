/*
 * Lists the logged-in user's member-card coupons from one unpaged MyCardListRequest and opens
 * FranchiseeCardFragment with a tapped coupon's member id. It first sends the user to login, or to
 * adding a car when the garage is empty. Only when neither applies does it clear the member-card
 * red mark, post UserInitedEvent and start the load. After any reply, success or error, pulling is
 * switched off, so the list cannot be reloaded by a pull.
 */
package com.taltelio.yunxiu.card;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.card.helper.CardListAdapter2;
import com.taltelio.yunxiu.card.request.MyCardListRequest;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.MyCardListResult;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;
import com.taltelio.yunxiu.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_franchisee_card_list)
public class FranchiseeCardListFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback {
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    EmptyView emptyView;

    CardListAdapter2 adapter;

    MyCardListRequest presenter;

    /**
     * Backs the adapter; needRefresh empties it before each request.
     */
    List<MyCardListResult.OutletCouponListVO> coupons;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onCouponsLoaded(request, (Result<MyCardListResult>) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coupons = new ArrayList<>();
        adapter = new CardListAdapter2(coupons);
        presenter = new MyCardListRequest(this);
    }

    @AfterViews
    public void initViews() {
        listView.setAdapter(adapter);

        if (!LoginManager.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("lastPageNeedLogin", true);
            bundle.putBoolean("lastPageNeedCar", true);
            PageManager.getInstance().openPageWithArgs(LoginFragment_.class, bundle);
        } else {
            //已经登录，检查是否有车
            if (UserSettings.getInstance().getGarageEmpty()) {
                ToastUtil.show(R.string.garage_empty);
                Bundle bundle = new Bundle();
                bundle.putBoolean("lastPageNeedCar", true);
                PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
            } else {
                UserSettings.getInstance().setMemberCardRedMark(false);
                SApplication.getInstance().postEvent(new UserInitedEvent());
                listView.setOnRefreshListener(this);
                // setRefreshing calls back onPullDownToRefresh, which runs needRefresh and sends
                // the request.
                listView.setRefreshing();
                ((ListView) listView.getRefreshableView()).setOnItemClickListener(new FranchiseeCardItemClickListener(this));
            }
        }
    }


    public void openCardDetail(MyCardListResult.OutletCouponListVO coupon) {
        Bundle bundle = new Bundle();
        // The member id is passed as a string because FranchiseeCardFragment reads MEMBER_ID with
        // getString.
        bundle.putString(FranchiseeCardFragment.MEMBER_ID, String.valueOf(coupon.getMemberId()));
        PageManager.getInstance().openPageWithArgs(FranchiseeCardFragment_.class, bundle);
    }

    public void onCouponsLoaded(BaseRequest request, Result<MyCardListResult> result) {
        List<MyCardListResult.OutletCouponListVO> newCards = result.getData().getOutletCouponListVOList();
        // A null or empty list adds nothing, and the empty view then shows.
        if (newCards != null && newCards.size() > 0) {
            coupons.addAll(newCards);
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
        listView.setEmptyView(emptyView);
        // Disabling the mode ends pull-to-refresh on this screen after the first answer.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String baseMsg) {
        ToastUtil.show(baseMsg);
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // Detaches the empty view and clears the coupons before sending, so the reply replaces the
        // old list rather than being appended, and no placeholder shows during the load.
        listView.setEmptyView(null);
        coupons.clear();
        adapter.notifyDataSetChanged();
        // The same request object is sent again; no page or offset is set.
        presenter.send();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume regardless of login state, unlike the same two steps in initViews.
        UserSettings.getInstance().setMemberCardRedMark(false);
        SApplication.getInstance().postEvent(new UserInitedEvent());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        needRefresh();
    }

    /**
     * Left empty: with one unpaged request, pull-up has nothing to load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
