/*
 * Exercises the page stack that the PageManager singleton keeps above the tab pages. Opening a
 * page from a tab's root page hides the tab bar. Back and navigateBackWithArgs each pop one page,
 * and backToRoot returns to the tab's root page and brings the tab bar back. The second test
 * checks that a page opened over a tab reached by switching pops back to that tab, and that tabs
 * still switch afterwards.
 */
package com.taltelio.yunxiu.start;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.about.AboutFragment_;
import com.taltelio.yunxiu.feedback.FeedbackFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PageStackTest extends AppTestBase {

    @Test
    public void pagesOpenOnTheStackAndGoBackWithTheTabBarFollowing() {
        launch(HomeFragment_.class);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        View tabBar = activity.findViewById(R.id.tabBar);
        PageManager pages = PageManager.getInstance();
        // The my tab's page is a root, so no page sits above it yet.
        assertTrue(pages.isAtRootLevel());

        click(activity.findViewById(R.id.layoutAbout));
        waitForPage(AboutFragment_.class);
        assertFalse(pages.isAtRootLevel());
        // The tab bar stays hidden for as long as any page sits above the root.
        assertEquals(View.GONE, tabBar.getVisibility());
        pages.openPage(FeedbackFragment_.class);
        waitForPage(FeedbackFragment_.class);

        // back goes one page down the stack
        activity.onBackPressed();
        waitForPage(AboutFragment_.class);
        // a result handed back reaches the page below
        Bundle result = new Bundle();
        result.putBoolean("refresh", true);
        pages.openPage(FeedbackFragment_.class);
        waitForPage(FeedbackFragment_.class);
        // Code 7 and the bundle go to the page underneath, so the About page, not Feedback, must
        // report them below.
        pages.navigateBackWithArgs(7, result);
        waitForPage(AboutFragment_.class);
        assertEquals(7, currentPage().getResultCode());
        assertTrue(currentPage().getResultArgs().getBoolean("refresh"));

        // back to the root page shows the tab bar again
        pages.backToRoot();
        waitForPage(MyFragment_.class);
        assertTrue(pages.isAtRootLevel());
        // Polled until it shows rather than asserted at once, unlike the GONE check above.
        waitFor(() -> tabBar.getVisibility() == View.VISIBLE);
    }

    @Test
    public void backFromAPageOverASwitchedTabShowsThatTabAndTabsStillSwitch() {
        launch(HomeFragment_.class);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        openTab(R.id.tabHome);
        waitForPage(HomeFragment_.class);
        // Home was reached by switching away from my, so back from the shop list must land on Home
        // and not on my.
        click(activity.findViewById(R.id.openShopList));
        waitForPage(ShopListFragment_.class);
        activity.onBackPressed();
        waitForPage(HomeFragment_.class);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
    }
}
