/*
 * Exercises the discover feed against the test server: its paging, its filter tabs, likes and
 * favourites, comments, the favourites page and the tab marks. Most tests launch the home page,
 * sign in as PHONE and reach the first feed item through openFirstItem. Server-side results are
 * read back through thumbs() and favourites(), which return the backend's stored collections for
 * PHONE only. Rows are counted with items(), which leaves out the pull header. Before any check
 * that a path was never requested, settle() gives a request the tap could have sent time to reach
 * the server's request record.
 */
package com.taltelio.yunxiu.discover;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.discover.view.DiscoverItemView;
import com.taltelio.yunxiu.favourite.FavouriteFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.shop.request.ShopFavoriteRequest;
import com.taltelio.yunxiu.web.WebFragment_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTestBase {

    @Test
    public void feedPagesOnPullUpAndAnItemOpensItsDetailPage() {
        launch(HomeFragment_.class);
        openTab(R.id.tabDiscover);
        waitForPage(DiscoverFragment_.class);
        PullToRefreshListView list = find(currentPage().getView(), PullToRefreshListView.class);
        // Waiting also for State.RESET means the first load has finished and the list is idle
        // before pullUp starts the next one.
        waitFor(() -> items(list) == 10 && list.getState() == PullToRefreshBase.State.RESET);
        assertTrue(texts(list).contains("徐汇店周末保养八折"));

        pullUp(list);
        // a page shorter than 10 was the last: pulling up is no longer offered
        waitFor(() -> items(list) == 12 && list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);

        // Selecting position 0 and running the looper lays the list out from the top, so the item
        // view found is the top one, with detail id 14.
        list.getRefreshableView().setSelection(0);
        idle();
        click(find(list, DiscoverItemView.class));
        waitForPage(WebFragment_.class);
        WebView web = find(currentPage().getView(), WebView.class);
        // Id 14 is the feed's first item, the same id the like and favourite tests expect to find
        // on the server.
        assertEquals(server.getUrl() + "/h5/discoveryDetail?discoveryId=14", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFilterTabListsOnlyItsItems() {
        launch(HomeFragment_.class);
        openTab(R.id.tabDiscover);
        waitForPage(DiscoverFragment_.class);
        PullToRefreshListView list = find(currentPage().getView(), PullToRefreshListView.class);
        waitFor(() -> items(list) == 10 && list.getState() == PullToRefreshBase.State.RESET);
        View tabs = currentPage().getView().findViewById(R.id.tabView);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        tap(withText(tabs, "用车常识"));
        // The filter lists five items. Position 0 of the inner list is taken by the header, so
        // position 1 holds the first item.
        waitFor(() -> items(list) == 5 && list.getState() == PullToRefreshBase.State.RESET);
        assertEquals("夏季空调使用小贴士", ((DiscoverData.Discover) list.getRefreshableView().getItemAtPosition(1)).getTitle());
        assertFalse(texts(list).contains("徐汇店周末保养八折"));

        // a tab tapped while another tab's list is still loading lists its own items
        synchronized (server) {
            // Both taps happen inside one block synchronized on the server object, so the second
            // tab is chosen while the first tab's load is still pending.
            tap(withText(tabs, "行业资讯"));
            tap(withText(tabs, "门店活动"));
        }
        // Four items, with the store-activity title first, show that the list holds the last
        // tapped tab's answer; a late answer for the earlier tab would have replaced them.
        waitFor(() -> items(list) == 4 && list.getState() == PullToRefreshBase.State.RESET);
        assertEquals("徐汇店周末保养八折", ((DiscoverData.Discover) list.getRefreshableView().getItemAtPosition(1)).getTitle());
    }

    @Test
    public void likeAndFavouriteToggleAndAreKeptByTheServer() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        DiscoverItemView item = openFirstItem();
        TextView likes = item.findViewById(R.id.textViewLikeCount);
        TextView favs = item.findViewById(R.id.textViewFavouriteCount);
        assertEquals("30", likes.getText().toString());

        // a like shows at once; the button waits for the server's answer
        click(item.findViewById(R.id.layoutLike));
        // The count moves from 30 to 31 before any answer. Waiting for the button to be enabled
        // again marks the point where the server's answer has been handled.
        assertEquals("31", likes.getText().toString());
        waitFor(() -> item.findViewById(R.id.layoutLike).isEnabled());
        // The backend keeps liked ids as a set for PHONE, so a like holds {14} and the unlike that
        // follows empties it.
        assertEquals(Collections.singleton(14), thumbs());
        click(item.findViewById(R.id.layoutLike));
        assertEquals("30", likes.getText().toString());
        waitFor(() -> item.findViewById(R.id.layoutLike).isEnabled());
        assertTrue(thumbs().isEmpty());

        // a favourite shows once the server has taken it
        click(item.findViewById(R.id.layoutFavourite));
        // Unlike the like count, the favourite count changes only after the answer, so the text is
        // polled: 12 becomes 13, then back to 12.
        waitFor(() -> "13".equals(favs.getText().toString()));
        assertEquals(Collections.singletonList(14), favourites());
        click(item.findViewById(R.id.layoutFavourite));
        waitFor(() -> "12".equals(favs.getText().toString()));
        assertTrue(favourites().isEmpty());
    }

    /**
     * Signed out, a tap on like or on favourite opens the login page, leaves the like count at 30
     * and sends neither request.
     */
    @Test
    public void signedOutLikeOrFavouriteOpensLoginAndSendsNothing() {
        launch(HomeFragment_.class);
        DiscoverItemView item = openFirstItem();
        click(item.findViewById(R.id.layoutLike));
        waitForPage(LoginFragment_.class);
        assertEquals("30", ((TextView) item.findViewById(R.id.textViewLikeCount)).getText().toString());
        activity.onBackPressed();
        waitForPage(DiscoverFragment_.class);
        click(item.findViewById(R.id.layoutFavourite));
        waitForPage(LoginFragment_.class);
        // Waiting first gives any request the tap might have sent time to be recorded; without it
        // the negative checks could pass too early.
        settle();
        assertFalse(server.requests.contains("/discovery/thumb"));
        assertFalse(server.requests.contains("/discovery/fav"));
    }

    @Test
    public void commentsOfAnItemAreListedAndANewOneIsAddedOnTop() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        DiscoverItemView item = openFirstItem();
        click(item.findViewById(R.id.layoutComment));
        waitForPage(DiscoverCommentFragment_.class);
        PullToRefreshListView list = find(currentPage().getView(), PullToRefreshListView.class);
        // The item starts with two comments. After the send there are three, with the new one at
        // position 1, just below the header, and the input cleared.
        waitFor(() -> items(list) == 2);
        assertTrue(texts(list).contains("上周去过，师傅很专业"));

        EditText input = currentPage().getView().findViewById(R.id.commentInput);
        input.setText("价格实惠，推荐");
        // Sending goes through the editor action, as the keyboard's send key does, since the page
        // has no send button in this test.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> items(list) == 3);
        assertEquals("价格实惠，推荐", ((Comment) list.getRefreshableView().getItemAtPosition(1)).getF());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void emptyOrEmojiCommentIsRefusedAndASignedOutUserIsSentToLogin() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        DiscoverItemView item = openFirstItem();
        click(item.findViewById(R.id.layoutComment));
        waitForPage(DiscoverCommentFragment_.class);
        EditText input = currentPage().getView().findViewById(R.id.commentInput);
        // Empty input is refused with a toast and no request. A text holding a surrogate pair, an
        // emoji, is refused the same way.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("好\uD83D\uDE00");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论不能包含表情", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(server.requests.contains("/discovery/addComment"));

        // The page is already open when the user is logged out, so the login check happens only at
        // send time. The typed text stays in the input while the login page opens.
        LoginManager.getInstance().logout();
        input.setText("好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForPage(LoginFragment_.class);
        assertFalse(server.requests.contains("/discovery/addComment"));
        assertEquals("好", input.getText().toString());
    }

    @Test
    public void favouritesPageListsAFavouritedShopAndDiscoveryAndDropsAnUnfavourite() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        favouriteShop("shop2003");
        DiscoverItemView item = openFirstItem();
        TextView favs = item.findViewById(R.id.textViewFavouriteCount);
        click(item.findViewById(R.id.layoutFavourite));
        // the app has handled the server's answer (a late one would reload the favourites page)
        waitFor(() -> "13".equals(favs.getText().toString()));
        assertEquals(Collections.singletonList(14), favourites());

        openFromMyTab(R.id.layoutFavourite, FavouriteFragment_.class);
        ViewPager pager = currentPage().getView().findViewById(R.id.viewPager);
        // The favourites pager must hold both pages, shops at index 0 and discoveries at index 1,
        // before each page's list is looked up.
        waitFor(() -> pager.getChildCount() == 2);
        PullToRefreshListView shops = find(pager.getChildAt(0), PullToRefreshListView.class);
        PullToRefreshListView discoveries = find(pager.getChildAt(1), PullToRefreshListView.class);
        waitFor(() -> items(shops) == 1 && texts(shops).contains("洁车坊（黄浦店）"));

        // Tapping the news title moves the pager to page 1, which holds the favourited discovery.
        tap(withText(currentPage().getView(), "资讯"));
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> items(discoveries) == 1 && find(discoveries, DiscoverItemView.class) != null);
        DiscoverItemView favourite = find(discoveries, DiscoverItemView.class);
        assertTrue(texts(favourite).contains("徐汇店周末保养八折"));
        click(favourite.findViewById(R.id.layoutFavourite));
        // Unfavouriting from this page both clears the server's list and removes the row from the
        // page.
        waitFor(() -> favourites().isEmpty() && items(discoveries) == 0);
    }

    static final String PHONE = "13922223333";

    /** Opens the discover tab and waits for the first item of the feed. */
    DiscoverItemView openFirstItem() {
        // Returns the first item view once the feed has bound one. Callers sign in first if they
        // need a user, since this does not.
        openTab(R.id.tabDiscover);
        waitForPage(DiscoverFragment_.class);
        waitFor(() -> find(currentPage().getView(), DiscoverItemView.class) != null);
        return find(currentPage().getView(), DiscoverItemView.class);
    }

    Set<Integer> thumbs() {
        // Only PHONE's data is read, so the tests that check likes or favourites must sign in as
        // PHONE.
        return server.backend.data(PHONE, "discoverThumbs", HashSet::new);
    }

    List<Integer> favourites() {
        return server.backend.data(PHONE, "discoverFavs", ArrayList::new);
    }

    /** Favourites a shop for the signed-in user with the app's own request (the shop page's). */
    void favouriteShop(String shopId) {
        // Same pattern as in the car status test: a flag in an array that the callback sets and
        // waitFor reads.
        boolean[] done = {false};
        ShopFavoriteRequest request = new ShopFavoriteRequest(new ResultCallback<Result<Boolean>>() {
            @Override
            public void onBusinessSuccess(BaseRequest r, Result<Boolean> result) {
                done[0] = true;
            }

            @Override
            public void onBusinessError(BaseRequest r, String code, String message) {
                fail(message);
            }
        });
        // The request is queried for the shop before favorite() is called. done is set by the
        // first success the callback receives.
        request.queryFavorite(shopId);
        request.favorite();
        waitFor(() -> done[0]);
    }

    static int items(PullToRefreshListView list) {
        ListView l = list.getRefreshableView();
        // Returns 0 while no adapter is set, so the waits can start before the first load.
        // Otherwise it is the data rows only, header views excluded.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount();
    }

    /** Gives requests the app may have sent a second to reach the server. */
    void settle() {
        int[] steps = {0};
        // The counter makes the condition true on its eleventh evaluation, so settle lasts as long
        // as waitFor takes to evaluate it eleven times.
        waitFor(() -> ++steps[0] > 10);
    }

    static void idle() {
        // Runs the main looper's tasks that are already due without moving the clock, so rows
        // bound by setSelection are laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The discover and car status tabs are marked while the feed or the news hold items the user has not listed. */
    @Test
    public void tabMarksShowWhileTheFeedOrTheNewsHoldUnlistedItems() {
        launch(HomeFragment_.class);
        signIn("13800000040");
        // Both marks use the same id, so each is looked up inside its own tab view.
        View discoverMark = activity.findViewById(R.id.tabDiscover).findViewById(R.id.newBadge);
        View newsMark = activity.findViewById(R.id.tabCarStatus).findViewById(R.id.newBadge);
        waitFor(() -> discoverMark.isShown() && newsMark.isShown());

        // the user lists the whole feed and all the news
        java.util.Map<String, String> all = new java.util.HashMap<>();
        all.put("token", LoginManager.getInstance().getToken());
        all.put("offset", "0");
        // A page size of 100 exceeds the feed's twelve items and the news list's eight, so one
        // call with these parameters lists each of them in full.
        all.put("pageSize", "100");
        all.put("filterId", "0");
        server.call("/discovery/list", all);
        server.call("/car/news", all);
        // Signing in again as the same user, after the server has recorded both full listings, is
        // expected to hide both marks.
        signIn("13800000040");
        waitFor(() -> !discoverMark.isShown() && !newsMark.isShown());
    }
}
