/*
 * Drives MainActivity_ from launch, through the splash, into the tab pages against the test
 * server. The tests cover home content built from the start-init data, banner rotation and a
 * category tap into the shop list. They also cover tab switching with a quit dialog on back at a
 * root, the network error dialog when the server is down, and a deep link given by intent extras.
 * The last two check the member card that shows after sign-in, and a splash ad that one start
 * fetches and the next start shows.
 */
package com.taltelio.yunxiu.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renrevan.plib.view.carouselviewpager.CarouselViewPager;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.MainActivity_;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.card.FranchiseeCardFragment_;
import com.taltelio.yunxiu.carstatus.CarStatusFragment_;
import com.taltelio.yunxiu.discover.DiscoverFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.shoplist.ShopListFragment;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;
import com.taltelio.yunxiu.web.WebFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void launcherReachesHomeWithTheCitysData() {
        launch(HomeFragment_.class);
        // Waits for the shop count label, whose 5 comes from the server's shop data, before
        // checking the other texts.
        waitFor(() -> texts(currentPage().getView()).contains("查看全部门店(5)"));
        assertTrue(texts(currentPage().getView()).contains("上海"));
        assertTrue(texts(currentPage().getView()).contains("保养"));
        assertTrue(server.requests.contains("/app/startInit"));
        // the city's two banners take turns
        CarouselViewPager banner = find(currentPage().getView(), CarouselViewPager.class);
        int shown = banner.getCurrentItem();
        // Advances the main looper by 3.1 s of simulated time; the banner must have moved at least
        // once in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNotEquals(shown, banner.getCurrentItem());

        tap(withText(currentPage().getView(), "保养"));
        waitForPage(ShopListFragment_.class);
        // The tapped category reaches the shop list as its default category argument, here "1".
        assertEquals("1", currentPage().getArguments().getString(ShopListFragment.ARG_DEFAULT_CATEGORY));
    }

    @Test
    public void tabsSwitchPagesAndBackOnARootPageAsksToQuit() {
        launch(HomeFragment_.class);
        openTab(R.id.tabDiscover);
        waitForPage(DiscoverFragment_.class);
        openTab(R.id.tabCarStatus);
        waitForPage(CarStatusFragment_.class);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        openTab(R.id.tabHome);
        waitForPage(HomeFragment_.class);

        // On a root page back does not pop a page; it opens the quit dialog, and its positive
        // button finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.textViewPositive));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedInitShowsTheRetryDialog() {
        // The server is stopped before the activity is built, so the start's init request fails
        // and the error dialog appears.
        server.stop();
        // Built directly rather than through launch(), since this start must fail instead of
        // reaching home.
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        assertEquals("网络异常，请检查", message.getText().toString());
    }

    @Test
    public void deepLinkOpensItsPageAfterTheSplash() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Type 3 with a URL value opens a WebFragment_ once the splash ends, carrying the URL
        // under "default_url".
        intent.putExtra("type", 3);
        intent.putExtra("value", server.getUrl() + "/h5/agreement");
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        activity = controller.get();
        waitForPage(WebFragment_.class);
        assertEquals(server.getUrl() + "/h5/agreement", currentPage().getArguments().getString("default_url"));
    }

    /** The first shop on home shows as the user's member card once the user holds its card. */
    @Test
    public void aShopWhoseCardTheUserHoldsShowsAsTheirMemberCard() {
        Map<String, Object> card = new HashMap<>();
        card.put("memberId", 3101L);
        card.put("shopName", "会员门店");
        card.put("userGlobalId", "shop2003");
        card.put("cardNumber", "8801003101");
        card.put("amount", "300.00");
        card.put("levelName", "银卡会员");
        card.put("services", new ArrayList<>());
        // The card is stored under that phone number before launch, so it only shows once that
        // user signs in.
        server.backend.data("13800000050", "memberCards", ArrayList::new).add(card);
        launch(HomeFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("查看全部门店(5)"));
        // Before sign-in home has no balance view, so the card section is absent.
        assertNull(currentPage().getView().findViewById(R.id.textViewBalance));

        signIn("13800000050");
        // Signing in rebuilds home with the user's card, so the balance view appears only after
        // this.
        waitFor(() -> currentPage().getView().findViewById(R.id.textViewBalance) != null);
        View member = currentPage().getView();
        assertEquals("300.00", ((TextView) member.findViewById(R.id.textViewBalance)).getText().toString());
        assertEquals("8801003101", ((TextView) member.findViewById(R.id.textViewNo)).getText().toString());
        assertEquals("银卡会员", ((TextView) member.findViewById(R.id.textViewLevel)).getText().toString());
        click(member.findViewById(R.id.layoutCard));
        waitForPage(FranchiseeCardFragment_.class);
        // The long member id 3101 reaches the card page as the string "3101".
        assertEquals("3101", currentPage().getArguments().getString("member_id"));
    }

    /** The start fetches the ad; a later start shows it, and 跳过 goes home with its count-down stopped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAdShowsOnALaterStartAndSkipGoesHome() throws Exception {
        launch(HomeFragment_.class);
        // The first start downloads the ad image, which the next start displays.
        assertTrue(server.requests.contains("/img/ad.png"));
        // Tears down the first activity fully, so the new one below starts as a second launch.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.layoutAd) != null && activity.findViewById(R.id.layoutAd).isShown());
        // skipped past the splash's 3 s minimum, which it measures by the wall clock
        Thread.sleep(3100);
        click(activity.findViewById(R.id.layoutSkip));
        waitForPage(HomeFragment_.class);
        // Idles 3 s more to show that the stopped count-down does not later replace home with
        // another page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(currentPage() instanceof HomeFragment_);
    }
}
