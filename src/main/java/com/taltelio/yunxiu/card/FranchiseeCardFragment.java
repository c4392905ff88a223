/*
 * Shows the cards of one member, whose id arrives in the MEMBER_ID argument, split over three
 * tabs: unused, used and expired. Each tab has its own cached list, filled from
 * FranchiseeCardRequest pages whose offset is that list's size. displayedCards, the adapter's
 * list, is refilled from the cache of the selected tab. Replies go through onCardsLoaded, which
 * files them by the request type that answered, so a reply for another tab is cached without being
 * shown. The loading flag blocks a second pull-up while it is set, and the header view is shown or
 * hidden with a 100 ms animation.
 */
package com.taltelio.yunxiu.card;

import com.renrevan.plib.core.ToastUtil;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.model.ButtonTextImpl;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.card.helper.FranchiseeCardListAdapter;
import com.taltelio.yunxiu.card.request.FranchiseeCardRequest;
import com.taltelio.yunxiu.card.view.FranchiseeHeaderView;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.FranchiseeCardResult;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TabView;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_franchisee_card)
public class FranchiseeCardFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ResultCallback, OnItemCheckedChangedListener {
    /**
     * Argument key that holds the member id as a string; FranchiseeCardListFragment sets it when
     * it opens this page.
     */
    public static final String MEMBER_ID = "member_id";
    @ViewById
    FranchiseeHeaderView header;

    @ViewById
    PullToRefreshListView listView;
    FranchiseeCardListAdapter adapter;
    @ViewById
    TabView tabView;
    @ViewById
    RelativeLayout headerLayout;
    @ViewById
    EmptyView emptyView;
    @ViewById
    TopBarSecondNoRight topBar;
    int lastTab;
    /**
     * Keyed by tab index 0 to 2; a tab gets false once a reply for it holds fewer than 10 cards.
     */
    SparseArray<Boolean> hasMoreByType;
    /**
     * Starts collapsed, so the first showHeader call animates, and hideHeader does nothing until
     * then.
     */
    boolean headerCollapsed = true;
    /**
     * Set to true before each send in this class.
     */
    boolean loading = false;
    /**
     * Stays true until the first non-null result, which fills the header.
     */
    boolean firstLoad = true;
    String memberId;


    FranchiseeCardRequest presenter;
    List<FranchiseeCardResult.ShopMemberCardServiceDTO> unusedCards;
    List<FranchiseeCardResult.ShopMemberCardServiceDTO> expiredCards;
    List<FranchiseeCardResult.ShopMemberCardServiceDTO> usedCards;
    /**
     * Backs the adapter. It is cleared and refilled on every tab change, and only replies for the
     * current tab are appended to it.
     */
    List<FranchiseeCardResult.ShopMemberCardServiceDTO> displayedCards;

    FranchiseeCardResult result;
    /**
     * Selected tab index, 0 at start, following the tab order unused, used, expired.
     */
    int currentTab;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onCardsLoaded(request, (Result<FranchiseeCardResult>) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasMoreByType = new SparseArray<>(3);
        presenter = new FranchiseeCardRequest(this);
        unusedCards = new ArrayList<>();
        expiredCards = new ArrayList<>();
        usedCards = new ArrayList<>();
        displayedCards = new ArrayList<>();
        adapter = new FranchiseeCardListAdapter(displayedCards);
    }


    @AfterViews
    public void initViews() {
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((ListView) listView.getRefreshableView()).setDivider(null);
        ((ListView) listView.getRefreshableView()).setDividerHeight(
                getResources().getDimensionPixelSize(R.dimen.mygarage_item_vertical_spacing));
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new FranchiseeCardScrollListener(this));

        ArrayList items = new ArrayList<>();
        items.add(new ButtonTextImpl("未使用"));
        items.add(new ButtonTextImpl("已使用"));
        items.add(new ButtonTextImpl("已过期"));
        tabView.setItems(items);
        // Posts FranchiseeCardCheckedRunnable to the tab view 1000 ms later instead of running it
        // during view setup.
        tabView.postDelayed(new FranchiseeCardCheckedRunnable(this), 1000);
        topBar.setBackClickListener(new FranchiseeBackListener(this));
        Bundle arguments = getArguments();
        // Without arguments there is no member id, and no request is sent.
        if (arguments != null) {
            memberId = arguments.getString(MEMBER_ID);
            // The first load is type 1 (unused, tab 0) at offset 0; the other tabs are fetched on
            // their first selection.
            presenter.loadFranchiseeCards(memberId, 1, 0);
            loading = true;
            presenter.send();
            LoadingDialog.showLoading(getActivity());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while loading is set, so repeated pulls do not send duplicate pages.
        if (!loading) {
            loading = true;
            // request type: 1 unused, 3 used, 2 expired
            switch (currentTab) {
                case 0:
                    // The offset is the count already cached for the tab; for example, 10 loaded
                    // unused cards give (memberId, 1, 10).
                    presenter.loadFranchiseeCards(memberId, 1, unusedCards.size());
                    break;
                case 1:
                    presenter.loadFranchiseeCards(memberId, 3, usedCards.size());
                    break;
                case 2:
                    presenter.loadFranchiseeCards(memberId, 2, expiredCards.size());
                    break;
            }
            presenter.send();
        }
    }

    final void showHeader() {
        // Guarded by headerCollapsed, so repeated calls start one animation rather than one per
        // call.
        if (headerCollapsed) {
            headerCollapsed = false;
            int height = getResources().getDimensionPixelSize(R.dimen.card_franchisee_header_height);
            // Animates from 0 to the header height over 100 ms; ReverseMarginAnimListener gets the
            // full height as well as each animated value.
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ReverseMarginAnimListener(this, height));
            animator.start();
        }
    }


    final void hideHeader() {
        if (!headerCollapsed) {
            headerCollapsed = true;
            int height = getResources().getDimensionPixelSize(R.dimen.card_franchisee_header_height);
            // Same range and timing as showHeader, but with MarginAnimListener, which is not given
            // the height.
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new MarginAnimListener(this));
            animator.start();
        }
    }

    /**
     * Header data and the empty view are set once, on the first non-null result. getType() is the
     * request type, which maps to the tab keys as 1→0, 2→2, 3→1. A page under 10 cards marks that
     * tab as exhausted. Null data shows a toast, and loading is hidden either way.
     */
    public void onCardsLoaded(BaseRequest request, Result<FranchiseeCardResult> result) {
        this.result = result.getData();
        if (this.result != null) {
            if (request instanceof FranchiseeCardRequest) {
                if (firstLoad) {
                    firstLoad = false;
                    header.setData(this.result);
                    listView.setEmptyView(emptyView);
                }
                List<FranchiseeCardResult.ShopMemberCardServiceDTO> newCards = this.result.getServiceList();
                int tab = -1;
                // The type of the request that answered: a tab switch may have sent another since.
                switch (((FranchiseeCardRequest) request).getType()) {
                    case 1:
                        tab = 0;
                        unusedCards.addAll(newCards);
                        if (newCards.size() < 10) {
                            hasMoreByType.put(0, false);
                        }
                        break;
                    case 2:
                        tab = 2;
                        expiredCards.addAll(newCards);
                        if (newCards.size() < 10) {
                            hasMoreByType.put(2, false);
                        }
                        break;
                    case 3:
                        tab = 1;
                        usedCards.addAll(newCards);
                        if (newCards.size() < 10) {
                            hasMoreByType.put(1, false);
                        }
                        break;
                }
                // Example: on tab 1, a late type-1 reply fills only unusedCards, and the cards
                // appear when tab 0 is selected again.
                if (tab == currentTab) {
                    displayedCards.addAll(newCards);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show("会员卡无效");
        }
        listView.setEmptyView(emptyView);
        hideLoading();
    }


    @Override
    public void onBusinessError(BaseRequest request, String code, String baseMsg) {
        hideLoading();
        listView.setEmptyView(emptyView);
    }

    private void hideLoading() {
        LoadingDialog.dismissLoading();
        // Dismisses the loading dialog now and posts FranchiseeCardRefreshRunnable 1000 ms later.
        listView.postDelayed(new FranchiseeCardRefreshRunnable(this), 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemCheckedChanged(int seletedIndex, IButtonData iv) {
        currentTab = seletedIndex;
        // Any pending loading dialog is dismissed before the tab content changes.
        hideLoading();
        displayedCards.clear();
        // Tab 0 is never fetched here, since initViews already requested it. Tabs 1 and 2 fetch
        // their first page whenever their cache is empty, so a tab whose server list is empty
        // refetches on each visit.
        switch (currentTab) {
            case 0:
                displayedCards.addAll(unusedCards);
                break;
            case 1:
                displayedCards.addAll(usedCards);
                if (usedCards.size() == 0) {
                    // A fresh request object is used, and later pull-ups go through it. Earlier
                    // requests still report their own type to onCardsLoaded, so their replies
                    // reach the right list.
                    presenter = new FranchiseeCardRequest(this);
                    presenter.loadFranchiseeCards(memberId, 3, 0);
                    loading = true;
                    presenter.send();
                    LoadingDialog.showLoading(getActivity());
                }
                break;
            case 2:
                displayedCards.addAll(expiredCards);
                if (expiredCards.size() == 0) {
                    presenter = new FranchiseeCardRequest(this);
                    presenter.loadFranchiseeCards(memberId, 2, 0);
                    loading = true;
                    presenter.send();
                    LoadingDialog.showLoading(getActivity());
                }
                break;
        }
        // Redraws at once from the cache; a page requested above is appended when it arrives.
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onBackPressed() {
        // The first page is swapped for the home page, otherwise the page goes one step back; the
        // press is always consumed.
        if (PageManager.getInstance().inFirstPage()) {
            PageManager.getInstance().popBackImmediate();
            PageManager.getInstance().openPage(HomeFragment_.class);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
        return true;
    }
}
