/*
 * Checks the my tab's entries, the feedback page, the invitation code, the about page and the
 * unread marks, driving the UI. openMyTabSignedIn stores a car for a user, signs in and opens the
 * tab. backToMyTab presses back until the tab is on top again, so a test can open one entry after
 * another. Results are read from the views shown and from what the server stored, such as
 * submitted feedback.
 */
package com.taltelio.yunxiu.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.about.AboutFragment_;
import com.taltelio.yunxiu.card.CardListFragment_;
import com.taltelio.yunxiu.card.FranchiseeCardListFragment_;
import com.taltelio.yunxiu.change.ExchangeFragment_;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.favourite.FavouriteFragment_;
import com.taltelio.yunxiu.feedback.FeedbackFragment_;
import com.taltelio.yunxiu.garage.MyGarageFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.invitation.InvitationCodeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.web.WebFragment_;
import com.taltelio.yunxiu.order.OrderListFragment_;
import com.taltelio.yunxiu.preorder.PreorderListFragment_;
import com.taltelio.yunxiu.violation.ViolationCarListFragment_;

import org.junit.Test;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MyTabTest extends AppTestBase {

    /** A user who already keeps a car in the garage (the pages of the my tab ask for one). */
    private void openMyTabSignedIn() {
        // The car is stored before sign-in so the app finds it at login.
        addCarOnServer("13800000002", "沪A12345", 1, 101, 10111);
        launch(HomeFragment_.class);
        signIn("13800000002");
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
    }

    private void backToMyTab() {
        // waitFor keeps calling the lambda, so back is pressed once per check; a page several
        // levels deep takes several presses.
        waitFor(() -> {
            if (!(currentPage() instanceof MyFragment_)) {
                activity.onBackPressed();
            }
            return currentPage() instanceof MyFragment_;
        });
    }

    @Test
    public void eachEntryOpensItsPage() {
        openMyTabSignedIn();
        // Each pair holds an entry's view id and the page it opens; Object[][] holds both an int
        // and a class, hence the casts below.
        Object[][] entries = {
                {R.id.layoutCarInfo, MyGarageFragment_.class},
                {R.id.layoutPreorder, PreorderListFragment_.class},
                {R.id.layoutOrder, OrderListFragment_.class},
                {R.id.layoutFavourite, FavouriteFragment_.class},
                {R.id.layoutInvitation, InvitationCodeFragment_.class},
                {R.id.layoutExchange, ExchangeFragment_.class},
                {R.id.layoutCard, CardListFragment_.class},
                {R.id.layoutFranchiseeCard, FranchiseeCardListFragment_.class},
                {R.id.layoutViolation, ViolationCarListFragment_.class},
                {R.id.layoutAbout, AboutFragment_.class},
                {R.id.layoutFeedback, FeedbackFragment_.class},
        };
        for (Object[] entry : entries) {
            // After going back the entry may not be drawn yet, so the test waits for it before
            // clicking.
            waitFor(() -> activity.findViewById((Integer) entry[0]).isShown());
            click(activity.findViewById((Integer) entry[0]));
            @SuppressWarnings("unchecked")
            Class<? extends SFragment> page = (Class<? extends SFragment>) entry[1];
            waitForPage(page);
            // Every click starts from the tab, because each page is left before the next entry.
            backToMyTab();
        }
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        openMyTabSignedIn();
        click(activity.findViewById(R.id.layoutFeedback));
        waitForPage(FeedbackFragment_.class);
        // An empty box gives the empty-feedback toast, and the server stores nothing.
        click(activity.findViewById(R.id.submitFeedback));
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend.feedback.isEmpty());

        ((EditText) activity.findViewById(R.id.feedbackInput)).setText("预约时间希望能更灵活");
        click(activity.findViewById(R.id.submitFeedback));
        waitFor(() -> !server.backend.feedback.isEmpty());
        // The server keeps the text under content and the signed-in user's phone under mobile.
        assertEquals("预约时间希望能更灵活", server.backend.feedback.get(0).get("content"));
        assertEquals("13800000002", server.backend.feedback.get(0).get("mobile"));
        // A successful submit leaves the feedback page for the tab.
        waitForPage(MyFragment_.class);
    }

    @Test
    public void invitationPageShowsTheUsersCode() {
        openMyTabSignedIn();
        click(activity.findViewById(R.id.layoutInvitation));
        waitForPage(InvitationCodeFragment_.class);
        // The code arrives from the server after the page opens, hence the wait.
        waitFor(() -> "YX000002".equals(((TextView) activity.findViewById(R.id.inviteCodeView)).getText().toString()));
    }

    @Test
    public void aboutShowsTheVersionAndLoginOpensTheAgreement() {
        // Signed out: the about page and the login page need no user.
        launch(HomeFragment_.class);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(activity.findViewById(R.id.layoutAbout));
        waitForPage(AboutFragment_.class);
        assertEquals("版本 V2.3.1", ((TextView) activity.findViewById(R.id.versionText)).getText().toString());

        backToMyTab();
        click(activity.findViewById(R.id.textViewLogin));
        waitForPage(LoginFragment_.class);
        click(activity.findViewById(R.id.openAgreement));
        waitForPage(WebFragment_.class);
        // The agreement address reaches the web page as its default_url argument, built on the
        // server's base URL.
        assertEquals(server.getUrl() + "/h5/agreement", currentPage().getArguments().getString("default_url"));
    }

    /**
     * The unread marks sit on their entries and show as the user's state calls for them: an
     * appointment, an order not yet commented, a usable coupon, a member card; a user with none
     * of these sees none.
     */
    @Test
    public void marksShowOnTheirEntriesAsTheUsersStateCallsForThem() {
        openMyTabSignedIn();
        // The booking gives the appointment entry something to mark.
        book("shop2002", 101);
        // Signing in again makes the app ask for the user's state anew, so the new appointment
        // counts.
        signIn("13800000002");
        int[][] marks = {{R.id.imageViewPreorderUnread, R.id.layoutPreorder}, {R.id.imageViewOrderUnread, R.id.layoutOrder},
                {R.id.imageViewCardUnread, R.id.layoutCard}, {R.id.imageViewFranchiseeCardUnread, R.id.layoutFranchiseeCard}};
        for (int[] mark : marks) {
            ImageView view = activity.findViewById(mark[0]);
            waitFor(view::isShown);
            // Each mark must show an image and sit directly in its entry, the second id of its
            // pair.
            assertNotNull(view.getDrawable());
            assertEquals(mark[1], ((View) view.getParent()).getId());
        }

        // Creating empty areas before the second user's first sign-in leaves the server no orders,
        // coupons or member cards to give that user.
        for (String area : new String[]{"orders", "coupons", "memberCards"}) {
            server.backend.data("13800000003", area, ArrayList::new);
        }
        LoginManager.getInstance().logout();
        signIn("13800000003");
        for (int[] mark : marks) {
            // Each view is looked up anew, and the wait covers marks that clear only after the new
            // user's state arrives.
            waitFor(() -> !activity.findViewById(mark[0]).isShown());
        }
    }
}
