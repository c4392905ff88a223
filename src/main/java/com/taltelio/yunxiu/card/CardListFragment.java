/*
 * Shows the logged-in user's cards in a pull-to-refresh list that pages by offset. Pull-down
 * clears the list and asks CardListRequest for offset 0, pull-up asks for the next offset, equal
 * to the number of cards already held, and onCardsLoaded appends each answer. The screen first
 * redirects to login, or to adding a car when the garage is empty, and starts loading only when
 * neither applies. hasMore decides whether pull-up sends a request, and every completion ends the
 * refresh indicator 200 ms later. The fragment is registered with SApplication between
 * onViewCreated and onDestroyView, so CardListScrollEvent can scroll the list.
 */
package com.taltelio.yunxiu.card;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.card.helper.CardListAdapter;
import com.taltelio.yunxiu.card.helper.CardListScrollEvent;
import com.taltelio.yunxiu.card.request.CardListRequest;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Card;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_card)
public class CardListFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ResultCallback {
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    EmptyView emptyView;
    @ViewById
    TopBarSecondNoRight topBar;

    CardListAdapter adapter;
    CardListRequest presenter;

    List<Card> cards;
    /**
     * Starts true and is cleared by any page that is empty or shorter than 10 cards.
     */
    boolean hasMore = true;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // Unchecked cast: this callback expects CardListRequest to deliver a Result<List<Card>>.
        onCardsLoaded(request, (Result<List<Card>>) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cards = new ArrayList<>();
        adapter = new CardListAdapter(cards);
        presenter = new CardListRequest(this);
    }

    @AfterViews
    public void initViews() {
        ((ListView) listView.getRefreshableView()).setDivider(null);
        ((ListView) listView.getRefreshableView()).setDividerHeight(
                getResources().getDimensionPixelSize(R.dimen.mygarage_item_vertical_spacing));
        listView.setOnRefreshListener(this);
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
                // setRefreshing calls back onPullDownToRefresh, which runs needRefresh and
                // requests the first page.
                listView.setRefreshing();
                topBar.setBackClickListener(new CardListBackListener(this));
            }
        }

    }

    public void onCardsLoaded(BaseRequest request, Result<List<Card>> result) {
        List<Card> newCards = result.getData();
        if (newCards != null && newCards.size() > 0) {
            // A full page of 10 keeps paging on: 10 cards set hasMore true, 7 set it false.
            if (newCards.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            cards.addAll(newCards);
            adapter.notifyDataSetChanged();
        } else {
            hasMore = false;
        }
        // The empty view is attached only after a reply, so it does not show while the list is
        // still empty during the first load.
        listView.setEmptyView(emptyView);
        stopRefreshing();
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String baseMsg) {
        listView.setEmptyView(emptyView);
        stopRefreshing();
        ToastUtil.show(baseMsg);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        needRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (hasMore) {
            // The offset is the number of cards held, for example 20 after two full pages.
            presenter.requestPage(cards.size());
            presenter.send();
        } else {
            // With nothing more to fetch, the pulled indicator is just ended.
            stopRefreshing();
        }
    }

    private void stopRefreshing() {
        // Posts CardListRefreshRunnable to the list 200 ms later; both the success path and the
        // error path end here.
        listView.postDelayed(new CardListRefreshRunnable(this), 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the coupon red mark in UserSettings on every resume.
        UserSettings.getInstance().setCouponRedMark(false);
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // Re-enables both pull directions, detaches the empty view and clears the cards before
        // asking for offset 0, so the new first page is not appended to old data.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEmptyView(null);
        cards.clear();
        adapter.notifyDataSetChanged();
        presenter.requestPage(0);
        presenter.send();
    }

    @Override
    public boolean onBackPressed() {
        if (PageManager.getInstance().inFirstPage()) {
            // When this page is the first in PageManager, it is popped and the home page is opened
            // in its place; either way, returning true consumes the back press.
            PageManager.getInstance().popBackImmediate();
            PageManager.getInstance().openPage(HomeFragment_.class);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
        return true;
    }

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
     * Scrolls the inner ListView by event.getPosition() pixels over 400 ms, because smoothScrollBy
     * takes a distance, not an item index.
     */
    public void onEvent(CardListScrollEvent event) {
        ((ListView) listView.getRefreshableView()).smoothScrollBy(event.getPosition(), 400);
    }
}
