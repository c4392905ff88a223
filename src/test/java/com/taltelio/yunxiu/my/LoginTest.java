/*
 * Covers SMS-code login from the my tab: checks on the phone number and code, a session the server
 * no longer accepts, and logout. The tests drive the real pages. The code typed in is read back
 * from the server through server.backend.codeFor, so no test needs to know it. logInOnThePage is
 * shared by the tests that log in on the page; the other tests use the base class's signIn.
 */
package com.taltelio.yunxiu.my;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.garage.MyGarageFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.invitation.InvitationCodeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.my.MyFragment_;

import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {
    /**
     * Its last four digits reappear masked on the my tab.
     */
    static final String PHONE = "13800000001";

    /**
     * Starts signed out, so the my tab offers the login entry.
     */
    private void openLoginFromMyTab() {
        launch(HomeFragment_.class);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(activity.findViewById(R.id.textViewLogin));
        waitForPage(LoginFragment_.class);
    }

    /**
     * Sets the text directly; the field's text watchers run, but no key events are sent.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks the SMS code for PHONE on the login page and logs in with it. */
    private void logInOnThePage() {
        type(R.id.phoneInput, PHONE);
        click(activity.findViewById(R.id.getCodeButton));
        // Waits until the server has issued a code, so codeFor below returns one rather than null.
        waitFor(() -> server.backend.codeFor(PHONE) != null);
        // the count-down replaces the button's text
        waitFor(() -> ((TextView) activity.findViewById(R.id.getCodeButton)).getText().toString().matches("\\d+"));
        ((CheckBox) activity.findViewById(R.id.agreeCheckBox)).setChecked(true);
        type(R.id.codeInput, server.backend.codeFor(PHONE));
        click(activity.findViewById(R.id.login));
    }

    @Test
    public void smsCodeLogsInAndTheTokenGoesWithRequests() {
        openLoginFromMyTab();
        logInOnThePage();
        // a user without a car is asked to add one
        waitForPage(AddCarFragment_.class);
        // Login state and the stored phone are already set once the add-car page shows.
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(PHONE, UserSettings.getInstance().getPrePhone());
        // back to the my tab, which now shows the user
        waitFor(() -> {
            // waitFor calls this repeatedly, so back is pressed once per check until the my tab is
            // on top.
            if (!(currentPage() instanceof MyFragment_)) {
                activity.onBackPressed();
            }
            return currentPage() instanceof MyFragment_;
        });
        // The phone is shown masked: 13800000001 becomes 138****0001, with the first three and
        // last four digits kept.
        waitFor(() -> texts(currentPage().getView()).contains("138****0001"));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAndByTheServer() {
        openLoginFromMyTab();
        type(R.id.phoneInput, "");
        click(activity.findViewById(R.id.getCodeButton));
        assertEquals(activity.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused on the page, and no code is issued for it.
        type(R.id.phoneInput, "1380000");
        click(activity.findViewById(R.id.getCodeButton));
        assertEquals(activity.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(server.backend.codeFor("1380000"));

        type(R.id.phoneInput, PHONE);
        click(activity.findViewById(R.id.getCodeButton));
        waitFor(() -> server.backend.codeFor(PHONE) != null);
        ((CheckBox) activity.findViewById(R.id.agreeCheckBox)).setChecked(true);
        // A wrong code; its error arrives only after the server's answer, hence the wait for the
        // toast.
        type(R.id.codeInput, "0000");
        click(activity.findViewById(R.id.login));
        waitFor(() -> activity.getString(R.string.login_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void anExpiredSessionOpensLoginAndTheRequestGoesOutAgainAfterLogin() {
        // The car keeps sign-in from ending on the add-car page.
        addCarOnServer(PHONE, "沪A12345", 1, 101, 10111);
        launch(HomeFragment_.class);
        signIn(PHONE);
        // the server forgets the session: its next answer is code 2001
        UserSettings.getInstance().setPreToken("expired");
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(activity.findViewById(R.id.layoutInvitation));
        waitForPage(LoginFragment_.class);
        // Being sent to login also leaves the user logged out.
        assertFalse(LoginManager.getInstance().isLoggedIn());
        logInOnThePage();
        // back on the invitation page, whose request went out again with the new token
        waitForPage(InvitationCodeFragment_.class);
        waitFor(() -> "YX000001".equals(((TextView) activity.findViewById(R.id.inviteCodeView)).getText().toString()));
        // once sent again, the request no longer waits for logins
        int asked = Collections.frequency(server.requests, "/user/inviteCode");
        int inits = Collections.frequency(server.requests, "/user/init");
        // A second logout and sign-in fire the login listeners again; a request still waiting for
        // login would go out with them.
        LoginManager.getInstance().logout();
        signIn(PHONE);
        // the user's state is asked after the login's listeners have run
        waitFor(() -> Collections.frequency(server.requests, "/user/init") > inits);
        // The invite code was not asked a third time.
        assertEquals(asked, Collections.frequency(server.requests, "/user/inviteCode"));
    }

    @Test
    public void logoutFromTheMyTab() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(activity.findViewById(R.id.textViewLogout));
        // Logout is confirmed through the dialog's positive button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // The tab then offers login again and hides the phone line.
        waitFor(() -> activity.findViewById(R.id.textViewLogin).isShown());
        assertFalse(activity.findViewById(R.id.textViewPhone).isShown());
    }
}
