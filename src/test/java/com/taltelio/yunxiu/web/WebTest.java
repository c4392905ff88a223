/*
 * Robolectric tests open a discovery's web page from the discover tab and call the page's
 * JavaScript bridge object directly, checking what each call does to the top bar, share board,
 * favourites, comments, login, add car, browser, dialer and WeChat pay. Each test runs
 * openDetailPage first, which fills the shared `web` and `page` fields from the page just opened.
 * Each bridge call goes through js or callString: they run it on a separate thread named
 * "JavaBridge", wait for it, turn any failure into an AssertionError, then let the main looper run
 * for 100 ms so the UI work it posted is done before the asserts. Calls back into the page are
 * seen as the WebView's last loaded "javascript:" URL.
 */
package com.taltelio.yunxiu.web;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.discover.DiscoverFragment_;
import com.taltelio.yunxiu.discover.view.DiscoverItemView;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.share.board.ShareBoardView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTestBase {
    /**
     * The WebView of the opened detail page; null until openDetailPage has run.
     */
    WebView web;
    /**
     * The object the page registered under "Taltelio"; tests call its methods as the page's script
     * would.
     */
    WebFragment.JavaScriptInterface page;

    @Test
    public void pageLoadsTheGivenUrlAndTheTopBarFollowsThePage() {
        launch(HomeFragment_.class);
        openDetailPage();
        // Tapping the first discover item loads discovery 14's detail URL from the test server.
        assertEquals(server.getUrl() + "/h5/discoveryDetail?discoveryId=14", shadowOf(web).getLastLoadedUrl());

        js(() -> page.setTitle("保养活动"));
        assertEquals("保养活动", ((TextView) currentPage().getView().findViewById(R.id.textViewTitle)).getText().toString());
        // The second argument names a JavaScript function; tapping the button makes the WebView
        // load "javascript:onSignUp();", which is how the test sees the call reach the page.
        js(() -> page.setRightActionButtonByText("报名", "onSignUp"));
        TextView right = currentPage().getView().findViewById(R.id.iconViewShare);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("报名", right.getText().toString());
        click(right);
        assertEquals("javascript:onSignUp();", shadowOf(web).getLastLoadedUrl());

        click(currentPage().getView().findViewById(R.id.textViewClose));
        waitForPage(DiscoverFragment_.class);
    }

    @Test
    public void pageShareIconOpensTheBoardAndTheChosenPlatformGetsTheLink() {
        launch(HomeFragment_.class);
        openDetailPage();
        js(() -> page.showShareIcon("轮胎多久换一次", "看花纹深度", server.getUrl() + "/img/discover/10.png",
                server.getUrl() + "/h5/discoveryDetail?discoveryId=10"));
        click(currentPage().getView().findViewById(R.id.iconViewShare));
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        List<SHARE_MEDIA> told = new ArrayList<>();
        // The listener records each platform the share manager reports, so the test can wait for
        // the share to finish even if that happens after the click returns.
        find(board.getWindow().getDecorView(), ShareBoardView.class).getShareManager().setShareListener(told::add);
        // Taking the count first lets get(before) pick out the share made by this click, whatever
        // shares are already recorded.
        int before = ShareAction.getShares().size();

        click(board.findViewById(R.id.layoutWechatCircle));
        waitFor(() -> told.size() == 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, told.get(0));
        ShareAction shared = ShareAction.getShares().get(before);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals(server.getUrl() + "/h5/discoveryDetail?discoveryId=10", shared.getShareContent().mTargetUrl);
        assertEquals("轮胎多久换一次", shared.getShareContent().mTitle);
        assertEquals("看花纹深度", shared.getShareContent().mText);
        assertFalse(board.isShowing());
    }

    @Test
    public void smsShareGoesToTheMessagingAppWithTextAndLink() {
        launch(HomeFragment_.class);
        openDetailPage();
        // share opens the board at once, with no share icon tapped first, and with no image.
        js(() -> page.share("标题", "内容", null, "http://127.0.0.1/x"));
        Dialog board = ShadowDialog.getLatestDialog();
        int before = ShareAction.getShares().size();
        click(board.findViewById(R.id.layoutSMS));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The message body is the text followed directly by the link, with no separator between
        // them.
        assertEquals("内容http://127.0.0.1/x", sms.getStringExtra("sms_body"));
        // The SMS share goes to an activity, not through ShareAction, so the recorded share count
        // is unchanged.
        assertEquals(before, ShareAction.getShares().size());
    }

    @Test
    public void pageFavouriteAndCommentReachTheServerAndThePageFollows() {
        launch(HomeFragment_.class);
        signIn("13955556666");
        openDetailPage();
        js(() -> page.setDiscoveryCollect("14", true, "onCollected"));
        waitFor(() -> "javascript:onCollected(true);".equals(shadowOf(web).getLastLoadedUrl()));
        // The backend stores this user's favourites by phone number as integer ids, so the page's
        // "14" arrives as 14.
        assertEquals(Collections.singletonList(14), server.backend.data("13955556666", "discoverFavs", ArrayList::new));
        // a later call answers its own callback
        js(() -> page.setDiscoveryCollect("14", false, "onUncollected"));
        waitFor(() -> "javascript:onUncollected(true);".equals(shadowOf(web).getLastLoadedUrl()));

        js(() -> page.jump2Comment("14"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.editTextComment);
        input.setText("讲得清楚");
        // Taking the reload count before sending means the wait below passes only on the reload
        // that follows the comment.
        int reloads = shadowOf(web).getReloadInvocations();
        // The comment is sent from the keyboard's send action; the dialog has no send button to
        // click.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> shadowOf(web).getReloadInvocations() == reloads + 1);
        assertFalse(dialog.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.contains("/discovery/addComment"));
    }

    @Test
    public void pageLoginOpensTheLoginPageAndCallsThePageBackAfterSignIn() {
        launch(HomeFragment_.class);
        openDetailPage();
        js(() -> page.jumpToLogin("onLogin"));
        waitForPage(LoginFragment_.class);
        signIn("13911112222");
        // a user without a car is offered the add-car page next; backing out returns to the page
        for (int i = 0; i < 3 && !(currentPage() instanceof WebFragment_); i++) {
            activity.onBackPressed();
            waitFor(() -> currentPage() != null && currentPage().getView() != null);
        }
        waitForPage(WebFragment_.class);
        assertEquals("javascript:onLogin();", shadowOf(web).getLastLoadedUrl());
        // getToken returns a value to the script, so it goes through callString; it must equal the
        // token LoginManager holds after sign-in.
        assertEquals(LoginManager.getInstance().getToken(), callString(() -> page.getToken()));
    }

    @Test
    public void pageOpensTheAddCarPageAndTheBrowser() {
        launch(HomeFragment_.class);
        openDetailPage();
        js(() -> page.showAddCar("onCarAdded"));
        waitForPage(AddCarFragment_.class);
        activity.onBackPressed();
        waitForPage(WebFragment_.class);
        // The callback runs when the add car page is left with back, even though no car was added.
        assertEquals("javascript:onCarAdded();", shadowOf(web).getLastLoadedUrl());

        js(() -> page.loadUrlByBrowser("https://www.example.com/a"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The browser is opened with an ACTION_VIEW intent, and its URI is the exact string the
        // page passed.
        assertEquals(Uri.parse("https://www.example.com/a"), view.getData());
    }

    @Test
    public void pageAsksBeforeDialingAPhoneNumber() {
        launch(HomeFragment_.class);
        openDetailPage();
        js(() -> page.dialPhone("4001234567"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Dialing shows a confirm dialog with the number in its message.
        assertEquals("拨打电话4001234567", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void weChatPayIsUnsupportedAndThePageSaysSo() {
        launch(HomeFragment_.class);
        openDetailPage();
        // Counting WeChat's sent requests first lets the test prove that no pay request was sent.
        int before = WXAPIFactory.getSentRequests().size();
        js(() -> page.payByWeChat("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}", "onPaid"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("微信版本过低或未安装,请安装最新版本",
                ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString());
        assertEquals(before, WXAPIFactory.getSentRequests().size());
        // The payment callback is never loaded, because no payment took place.
        assertNotEquals("javascript:onPaid();", shadowOf(web).getLastLoadedUrl());
    }

    /** Opens the first discovery's detail page from the discover tab, as a user does. */
    private void openDetailPage() {
        openTab(R.id.tabDiscover);
        waitForPage(DiscoverFragment_.class);
        // The discover list fills in after its request returns, so the wait runs until an item
        // view exists before clicking it.
        waitFor(() -> find(currentPage().getView(), DiscoverItemView.class) != null);
        click(find(currentPage().getView(), DiscoverItemView.class));
        waitForPage(WebFragment_.class);
        web = find(currentPage().getView(), WebView.class);
        // "Taltelio" is the name the page's script uses to reach the bridge object.
        page = (WebFragment.JavaScriptInterface) shadowOf(web).getJavascriptInterface("Taltelio");
    }

    /**
     * Runs a call of the page's JavaScript on a thread of its own, as the WebView's bridge thread
     * does, then lets the main looper run.
     */
    private void js(Runnable call) {
        // Wrapping the Runnable as a Callable that returns null lets both helpers share one path.
        callString(() -> {
            call.run();
            return null;
        });
    }

    private String callString(java.util.concurrent.Callable<String> call) {
        // out[0] holds the call's result and out[1] any Throwable it raised; an array is used
        // because a lambda cannot assign local variables, and an exception on the other thread
        // would otherwise never reach the test.
        Object[] out = new Object[2];
        Thread bridge = new Thread(() -> {
            try {
                out[0] = call.call();
            } catch (Throwable t) {
                out[1] = t;
            }
        }, "JavaBridge");
        bridge.start();
        try {
            // Waiting for the thread means everything the call posted is already queued before the
            // looper is run below.
            bridge.join();
        } catch (InterruptedException e) {
            // An interrupt is turned into an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        if (out[1] != null) {
            // Rethrowing on the test thread makes a failing bridge method fail the test, with the
            // cause attached.
            throw new AssertionError("the page's call failed", (Throwable) out[1]);
        }
        // UI work that the call posted to the main looper runs only when the looper is idled here;
        // the 100 ms of simulated time also lets short delayed posts run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // For calls made through js this is null.
        return (String) out[0];
    }
}
