/*
 * Drives the app's shop pages on Robolectric's main looper, always starting from the home page and
 * checking adapters, popups, dialogs and started intents against the fake server's data. Shop
 * names and comments are read from adapter items (ShopList.ShopV2, Comment), so off-screen rows
 * count too, while suggestion and city rows are read from laid-out views. Most waits key on the
 * request paths the server records: count reads that list under its lock, and a baseline taken
 * before an action lets a wait see only the new request. Each filter pick waits for its list
 * refresh to end, since a pick during a refresh is ignored.
 */
package com.taltelio.yunxiu.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.view.carouselviewpager.CarouselViewPager;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.home.view.HomeCategoryItemView;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.picviewer.PicViewerFragment_;
import com.taltelio.yunxiu.search.SearchFragment_;
import com.taltelio.yunxiu.shop.view.ShopCommentView;
import com.taltelio.yunxiu.shop.view.ShopServiceItemView;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;
import com.taltelio.yunxiu.switchcity.SwitchCityFragment2_;
import com.taltelio.yunxiu.web.WebFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop list with its filters, a shop's page (services, favourite, comments, package
 * detail, picture viewer), search with suggestions and history, and switching the city, each
 * reached from the home page as a user does.
 */
public class ShopsTest extends AppTestBase {
    /**
     * Compared as exact text against adapter items and page texts, so the full names including the
     * branch in brackets must match.
     */
    private static final String XUHUI = "云修汽车服务中心（徐汇店）";
    private static final String PUDONG = "快修保养（浦东店）";
    private static final String HUANGPU = "洁车坊（黄浦店）";

    // ---------------------------------------------------------------- shop list (job 1)

    @Test
    public void shopListFromHomeFiltersBySortsAndNarrowsByDistrict() {
        openShopListFromHome();
        // With no filter the city's five shops come in this order; later picks are checked against
        // it.
        assertEquals(Arrays.asList(HUANGPU, XUHUI, "云修汽车维修（金桥店）", PUDONG, "轮胎专家（长宁店）"), shops());

        // pick waits for a new /shop/list request and then for the refresh to end, so the next
        // assertion sees the filtered answer, not the old one.
        pick(R.id.toggleCategoryPopup, "洗车美容");
        assertEquals(Arrays.asList(HUANGPU, XUHUI, PUDONG), shops());
        assertTrue(texts(page()).contains("洗车美容"));

        // The category stays applied when sorting: the same three shops, only reordered.
        pick(R.id.toggleSortPopup, "工单最多");
        assertEquals(Arrays.asList(PUDONG, XUHUI, HUANGPU), shops());

        // The district narrows the three to one, and all three tab labels now show the chosen
        // options together.
        pick(R.id.toggleDistrictPopup, "浦东新区");
        assertEquals(Arrays.asList(PUDONG), shops());
        assertTrue(texts(page()).containsAll(Arrays.asList("洗车美容", "浦东新区", "工单最多")));

        // the city's banners head the list: one without a link stays, one opens its page
        CarouselViewPager banners = find(page(), CarouselViewPager.class);
        // Banners are found by position tag: tag 1 has no link and leaves the list open, tag 0
        // opens its web page with the default_url argument.
        click(banners.findViewWithTag(1));
        assertTrue(currentPage() instanceof ShopListFragment_);
        click(banners.findViewWithTag(0));
        waitForPage(WebFragment_.class);
        assertTrue(currentPage().getArguments().getString("default_url").endsWith("/h5/activity?id=31"));
    }

    @Test
    public void homeCategoryOpensTheListOfThatCategory() {
        launch(HomeFragment_.class);
        // The category items appear only once the home answer is shown; waiting for both keeps the
        // click from getting null.
        waitFor(() -> server.requests.contains("/home/init") && categoryItem("轮胎") != null);
        click(categoryItem("轮胎"));
        waitForShops();
        assertEquals(Arrays.asList(PUDONG, "轮胎专家（长宁店）"), shops());
        assertTrue(texts(page()).contains("轮胎"));
    }

    // ---------------------------------------------------------------- shop page (job 2)

    @Test
    public void shopPageShowsServicesByCategoryAndKeepsTheFavourite() {
        // Signed in first so the favourite tap writes to this account's favoriteShops list instead
        // of opening the login page.
        signIn("13800000008");
        openShop(XUHUI);
        List<String> shown = texts(page());
        assertTrue(shown.containsAll(Arrays.asList(XUHUI, "徐汇区漕溪北路398号", "全部评价 (12)", "王师傅")));
        // Phone and hours are checked as the exact text of their own views, not just as texts
        // somewhere on the page.
        assertEquals("021-64001234", ((TextView) page().findViewById(R.id.phoneText)).getText().toString());
        assertEquals("08:30-18:30", ((TextView) page().findViewById(R.id.hoursText)).getText().toString());
        assertEquals(Arrays.asList("小保养", "大保养", "保养套餐（小保养+空调滤芯）"), serviceNames());
        // The 维修 tab replaces the service rows, so serviceNames shows only that category
        // afterwards.
        click(viewShowing(page(), "维修"));
        assertEquals(Arrays.asList("刹车片更换", "四轮定位"), serviceNames());

        // The test polls this list, so it relies on getting the list the backend itself updates
        // when the favour request arrives.
        List<String> favourites = server.backend.data("13800000008", "favoriteShops", ArrayList::new);
        click(page().findViewById(R.id.iconViewFavourite));
        waitFor(() -> favourites.contains("shop2001"));
        assertEquals("★", ((TextView) page().findViewById(R.id.iconViewFavourite)).getText().toString());
        // The second icon toggles the same state: removing empties the list and the first icon
        // goes back to ☆.
        click(page().findViewById(R.id.iconViewFavourite2));
        waitFor(favourites::isEmpty);
        assertEquals("☆", ((TextView) page().findViewById(R.id.iconViewFavourite)).getText().toString());

        // The call goes through a confirmation dialog; only its 拨打 button starts ACTION_DIAL with
        // a tel: URI of the shown number.
        click(page().findViewById(R.id.callShop));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否拨打021-64001234?"));
        click(viewShowing(confirm.getWindow().getDecorView(), "拨打"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-64001234", dial.getData().toString());
    }

    @Test
    public void favouriteAndBookingWithoutLoginOpenTheLoginPage() {
        // Without signIn both the favourite and the package booking open LoginFragment_, and no
        // /shop/favor request is sent.
        openShop(XUHUI);
        click(page().findViewById(R.id.iconViewFavourite));
        waitForPage(LoginFragment_.class);
        assertFalse(server.requests.contains("/shop/favor"));
        activity.onBackPressed();
        waitForPage(ShopFragment_.class);

        // a package of the shop: its detail page with the price, then booking asks for login
        click(find(page(), ShopServiceItemView.class));
        waitForPage(PackageDetailFragment_.class);
        assertTrue(texts(page()).containsAll(Arrays.asList("￥199", "立即预约")));
        String url = shadowOf(find(page(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/serviceDetail?serviceId=101"));
        click(page().findViewById(R.id.onPreorderClick));
        waitForPage(LoginFragment_.class);
    }

    @Test
    public void commentsOfAShopByServiceAndPaged() {
        openShop(XUHUI);
        click(page().findViewById(R.id.showAllComments));
        waitForPage(ShopCommentFragment_.class);
        ListView list = find(page(), ListView.class);
        // All 12 comments of the shop load into the list at first.
        waitFor(() -> comments(list).size() == 12);

        // A service tab, labelled with its count, filters the list; each comment left has that
        // service in getIn.
        click(viewShowing(page(), "精致洗车(3)"));
        waitFor(() -> comments(list).size() == 3);
        for (Comment c : comments(list)) {
            assertEquals("精致洗车", c.getIn());
        }

        // all 12 fill one page of 15; pulling up asks for more from offset 12 and adds nothing
        click(viewShowing(page(), "全部(12)"));
        waitFor(() -> comments(list).size() == 12);
        // Lets the earlier refresh finish so the pull-up below starts from a rested list.
        settle(300);
        // Baseline so the wait sees only the pull's request; the pull is over once the indicator
        // is back to RESET.
        int asked = count("/shop/evaluations");
        PullToRefreshListView pull = find(page(), PullToRefreshListView.class);
        pullUp(pull);
        waitFor(() -> count("/shop/evaluations") > asked && pull.getState() == PullToRefreshBase.State.RESET);
        assertEquals(12, comments(list).size());
        // After the short answer the list allows only pull from start, so pull-up paging is
        // switched off.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
    }

    // ---------------------------------------------------------------- picture viewer (job 5)

    @Test
    public void shopImagesOpenThePictureViewer() {
        openShop(XUHUI);
        CarouselViewPager carousel = find(page(), CarouselViewPager.class);
        // Carousel images carry their position as tag; tag 1 is the second image, so the viewer
        // opens at 2/3 with its caption.
        waitFor(() -> carousel.findViewWithTag(1) != null);
        click(carousel.findViewWithTag(1));
        waitForPage(PicViewerFragment_.class);
        settle(600);
        assertTrue(texts(page()).containsAll(Arrays.asList("2/3", "接待区")));
        ViewPager pager = find(page(), ViewPager.class);
        // Moving the pager to index 2 updates the counter to 3/3 and the caption to that
        // picture's.
        pager.setCurrentItem(2);
        settle(100);
        assertTrue(texts(page()).containsAll(Arrays.asList("3/3", "维修车间")));
        activity.onBackPressed();
        waitForPage(ShopFragment_.class);
    }

    // ---------------------------------------------------------------- search (job 3)

    @Test
    public void searchSuggestsOpensResultsAndKeepsHistory() {
        launch(HomeFragment_.class);
        openSearch();
        // no history yet: the hot keywords of the city are offered
        waitFor(() -> texts(page()).containsAll(Arrays.asList("小保养", "精致洗车")));

        // One typed character is enough to ask for suggestions; rows reads the texts of the
        // laid-out prompt rows.
        find(page(), EditText.class).setText("洗");
        ListView prompts = (ListView) page().findViewById(R.id.promptList);
        waitFor(() -> rows(prompts).equals(Arrays.asList("精致洗车", "空调清洗")));
        // Tapping the first suggestion searches with it, opening the shop list filtered to shops
        // offering 精致洗车.
        prompts.performItemClick(prompts.getChildAt(0), 0, 0);
        waitForShops();
        assertEquals(Arrays.asList(HUANGPU, XUHUI, PUDONG), shops());
        assertTrue(texts(page()).contains("精致洗车"));

        // clearing the keyword lists every shop again
        click(page().findViewById(R.id.onClearKeyword));
        waitFor(() -> shops().size() == 5);

        // Back returns to search, whose history now holds the keyword just used; leaving and
        // reopening search keeps it.
        activity.onBackPressed();
        waitForPage(SearchFragment_.class);
        ListView history = (ListView) page().findViewById(R.id.historyList);
        assertEquals(Arrays.asList("精致洗车"), keywords(history));
        activity.onBackPressed();
        waitForPage(HomeFragment_.class);
        openSearch();
        ListView kept = (ListView) page().findViewById(R.id.historyList);
        waitFor(() -> keywords(kept).equals(Arrays.asList("精致洗车")));
        View clear = viewShowing(kept, "清除历史记录");
        // The clear entry is a row of the history list, so it is tapped with performItemClick at
        // its own position; the history empties and the hot keywords come back.
        kept.performItemClick(clear, kept.getPositionForView(clear), 0);
        assertTrue(keywords(kept).isEmpty());
        waitFor(() -> texts(page()).containsAll(Arrays.asList("小保养", "精致洗车")));
    }

    @Test
    public void searchWithNoMatchShowsNoSuggestionAndAnEmptyList() {
        launch(HomeFragment_.class);
        openSearch();
        // the page is ready once it offers the hot keywords (no history yet); typed before that,
        // their late answer would replace the suggestions
        waitFor(() -> texts(page()).containsAll(Arrays.asList("小保养", "精致洗车")));
        // Baseline so the wait below needs an answer asked for after 火星 was typed.
        int asked = count("/search/suggest");
        EditText input = find(page(), EditText.class);
        input.setText("火星");
        // the hot keywords give way to the empty suggestions once the answer for 火星 is shown
        View noPrompt = page().findViewById(R.id.promptEmptyLayout);
        waitFor(() -> count("/search/suggest") > asked && noPrompt.getVisibility() == View.VISIBLE);
        // The keyboard's search action opens the list even with no suggestion; exactly one
        // /shop/list request is sent.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForPage(ShopListFragment_.class);
        waitFor(() -> count("/shop/list") == 1 && refreshEnded());
        assertTrue(shops().isEmpty());
        assertEquals(View.VISIBLE, page().findViewById(R.id.emptyView).getVisibility());
    }

    // ---------------------------------------------------------------- switch city (job 4)

    @Test
    public void pickingACityChangesTheHomeList() {
        launch(HomeFragment_.class);
        // Waits for the first home load, five shops, so the reload check below counts from 1.
        waitFor(() -> count("/home/init") == 1 && texts(page()).contains("查看全部门店(5)"));
        openSwitchCity();
        assertTrue(texts(page()).contains("当前城市-上海"));
        // the city already shown: the page closes and nothing reloads
        click(cityButton("上海"));
        waitForPage(HomeFragment_.class);
        settle(300);
        assertEquals(1, count("/home/init"));

        openSwitchCity();
        click(cityButton("北京"));
        waitForPage(HomeFragment_.class);
        waitFor(() -> texts(page()).contains("查看全部门店(2)"));
        assertTrue(texts(page()).containsAll(Arrays.asList("北京", "云修汽车服务中心（朝阳店）")));
        // The pick is stored in UserSettings; the defaults 0 and "" passed here would come back if
        // nothing had been stored.
        assertEquals(110100, UserSettings.getInstance().getLastCityId(0));
        assertEquals("北京", UserSettings.getInstance().getLastCityName(""));
        click(page().findViewById(R.id.openShopList));
        waitForShops();
        assertEquals(Arrays.asList("云修汽车服务中心（朝阳店）", "快修保养（海淀店）"), shops());
        activity.onBackPressed();
        waitForPage(HomeFragment_.class);

        // by keyword: the search offers the city, which then shows first in the history
        openSwitchCity();
        // The keyword field opens from layoutNoKeyword; the pinyin "hang" yields 杭州 as the only
        // result row.
        click(page().findViewById(R.id.layoutNoKeyword));
        ((EditText) page().findViewById(R.id.editTextKey)).setText("hang");
        ListView results = (ListView) page().findViewById(R.id.listViewSearch);
        waitFor(() -> rows(results).equals(Arrays.asList("杭州")));
        click(results.getChildAt(0));
        waitForPage(HomeFragment_.class);
        waitFor(() -> texts(page()).containsAll(Arrays.asList("杭州", "西湖汽车服务（西湖店）", "查看全部门店(1)")));
        openSwitchCity();
        // The history grid hangs under the label's parent; its first three cities are the most
        // recent first: 杭州, 北京, 上海.
        View history = (View) viewShowing(page(), "历史访问城市").getParent();
        assertEquals(Arrays.asList("杭州", "北京", "上海"), texts(find(history, GridLayout.class)).subList(0, 3));
        // the located city heads the list and takes the home page back there
        click(page().findViewById(R.id.layoutCurrent));
        waitForPage(HomeFragment_.class);
        waitFor(() -> texts(page()).containsAll(Arrays.asList("上海", "查看全部门店(5)")));
    }

    // ---------------------------------------------------------------- helpers

    private View page() {
        return currentPage().getView();
    }

    /**
     * Runs millis / 100 steps: 300 gives 3 steps of 100 ms looper time each, with a 20 ms real
     * sleep so server threads can answer; 250 gives 2 steps and anything under 100 runs none.
     */
    private void settle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private int count(String path) {
        // Locked because the server's threads append to this list while the test reads it; only
        // exact path matches count.
        synchronized (server.requests) {
            int n = 0;
            for (String p : server.requests) {
                if (p.equals(path)) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * Pre-order walk: the root first, then each child's subtree in child order.
     */
    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible view showing exactly this text. */
    private static View viewShowing(View root, String text) {
        // withText gives null when nothing matches; the error lists the page's texts to show what
        // was there instead.
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        return v;
    }

    /** The texts of a list's rows. */
    private static List<String> rows(ListView list) {
        // Only laid-out children are read, so rows scrolled off are missing, and one row may add
        // several texts.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The keywords a history list holds. */
    private static List<String> keywords(ListView list) {
        List<String> out = new ArrayList<>();
        // Reads adapter items, not views, so the whole history counts; items that are not String
        // are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof String) {
                out.add((String) list.getAdapter().getItem(i));
            }
        }
        return out;
    }

    private void openShopListFromHome() {
        launch(HomeFragment_.class);
        // The shop list button is only clicked after the home data has been asked for.
        waitFor(() -> server.requests.contains("/home/init"));
        click(page().findViewById(R.id.openShopList));
        waitForShops();
    }

    private void waitForShops() {
        waitForPage(ShopListFragment_.class);
        // the list ends its refresh 200 ms after the answer; a filter picked before is ignored
        waitFor(() -> !shops().isEmpty() && refreshEnded());
    }

    /** The shop list's refresh indicator is off (it is on from the page's start or a new filter until the answer). */
    private boolean refreshEnded() {
        return find(page(), PullToRefreshListView.class).getState() == PullToRefreshBase.State.RESET;
    }

    /** The names of the shops the list shows. */
    private List<String> shops() {
        // An adapter not yet set gives an empty list rather than failing.
        ListAdapter adapter = find(page(), ListView.class).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ShopList.ShopV2) {
                out.add(((ShopList.ShopV2) adapter.getItem(i)).getCompanyName());
            }
        }
        return out;
    }

    /** Opens a filter tab of the shop list and taps one of its options. */
    private void pick(int tabId, String option) {
        click(page().findViewById(tabId));
        // The filter tab shows its options in a popup window; the latest one the application
        // opened is taken.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView options = find(popup.getContentView(), ListView.class);
        // Baseline taken before the click so the wait sees the request caused by this pick.
        int asked = count("/shop/list");
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // getView with no convertView builds a fresh row, so an option off screen can still be
            // matched and clicked.
            View row = options.getAdapter().getView(i, null, options);
            if (texts(row).contains(option)) {
                options.performItemClick(row, i, i);
                waitFor(() -> count("/shop/list") > asked);
                waitForShops();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private View categoryItem(String name) {
        // The first category item in the walk that shows the name; null while the home answer is
        // not yet shown.
        for (View v : views(page())) {
            if (v instanceof HomeCategoryItemView && texts(v).contains(name)) {
                return v;
            }
        }
        return null;
    }

    /** From the home page's shop list, the shop's page with its comments loaded. */
    private void openShop(String name) {
        openShopListFromHome();
        ListView list = find(page(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ShopList.ShopV2 && ((ShopList.ShopV2) item).getCompanyName().equals(name)) {
                // The row is built through the adapter, so a shop off screen can still be opened
                // from its shopInfoView.
                View row = list.getAdapter().getView(i, null, list);
                click(row.findViewById(R.id.shopInfoView));
            }
        }
        waitForPage(ShopFragment_.class);
        // The page counts as ready only once a ShopCommentView exists, so comment assertions don't
        // race the comments request.
        waitFor(() -> texts(page()).contains(name) && find(page(), ShopCommentView.class) != null);
    }

    private List<String> serviceNames() {
        List<String> out = new ArrayList<>();
        // Only rows inside serviceItemsContainer count, each by its textViewName, so other page
        // texts can't match.
        for (View v : views(page().findViewById(R.id.serviceItemsContainer))) {
            if (v instanceof ShopServiceItemView) {
                out.add(((TextView) v.findViewById(R.id.textViewName)).getText().toString());
            }
        }
        return out;
    }

    private static List<Comment> comments(ListView list) {
        List<Comment> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Comment) {
                out.add((Comment) adapter.getItem(i));
            }
        }
        return out;
    }

    private void openSearch() {
        click(page().findViewById(R.id.onSearchClick));
        waitForPage(SearchFragment_.class);
    }

    private void openSwitchCity() {
        click(page().findViewById(R.id.onCityClick));
        waitForPage(SwitchCityFragment2_.class);
        // The hot cities heading appears once the city data is shown and serves as the ready
        // signal.
        waitFor(() -> texts(page()).contains("热门城市"));
    }

    /** A city button of the switch page's history and hot grids. */
    private View cityButton(String name) {
        View found = null;
        for (View v : views(page())) {
            // Only TextViews with click listeners qualify, so plain labels such as the current
            // city line don't match; if several match, the last one in the walk wins.
            if (v instanceof TextView && v.hasOnClickListeners() && name.equals(((TextView) v).getText().toString())) {
                found = v;
            }
        }
        assertNotNull(name, found);
        return found;
    }
}
