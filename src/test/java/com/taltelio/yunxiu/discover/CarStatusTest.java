/*
 * Drives the car status tab against the test server through the app's own pages and requests. Each
 * test launches the home page, signs in when it needs a user, and opens the tab with
 * openCarStatus, which waits until the car status fragment is the current page. It then reads the
 * pager cards and the news list with the small text helper. addCar sends the app's save request
 * for whichever user is signed in, so it has to run after signIn.
 */
package com.taltelio.yunxiu.discover;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.carstatus.CarStatusFragment_;
import com.taltelio.yunxiu.carstatus.view.CarStatusNewsItemView;
import com.taltelio.yunxiu.carstatus.view.CarStatusPagerItemView;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.garage.business.SaveCarRequest;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.web.WebFragment_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car status tab: the signed-in user's cars with their condition, the add-car and login
 * entries, and the car news list.
 */
public class CarStatusTest extends AppTestBase {

    /**
     * A signed-in user who saved exactly one car gets a two-page pager: the car's card, filled
     * with condition texts from the server, and then the add-car page.
     */
    @Test
    public void aCarShowsWithItsConditionBeforeTheAddCarPage() {
        launch(HomeFragment_.class);
        signIn("13933334444");
        addCar("沪A12345");
        openCarStatus();
        ViewPager pager = find(currentPage().getView(), ViewPager.class);
        // The card is looked up again after the wait, because the pager holds no item view until
        // the car list has loaded.
        waitFor(() -> find(pager, CarStatusPagerItemView.class) != null);
        View card = find(pager, CarStatusPagerItemView.class);
        assertEquals("沪A12345", text(card, R.id.textViewPlateNumber));
        assertEquals("建议下次保养里程:25000", text(card, R.id.textViewNextMileage));
        assertEquals("机油,机油滤清器,空气滤清器", text(card, R.id.textViewRecommandMaintenance));
        assertEquals("理赔电话:4000000101", text(card, R.id.textViewInsurancePhone));
        // the user's orders were made before this car was added: none are its
        assertEquals("0", text(card, R.id.textViewOrderCount));
        // the car, then the page to add another
        assertEquals(2, pager.getAdapter().getCount());
    }

    /**
     * Signed out, the pager has one page with the login entry and a hidden add-car image. Signed
     * in without a car, that single page hides the login entry and shows add-car.
     */
    @Test
    public void withoutACarTheTabOffersToAddOneAndSignedOutToSignIn() {
        launch(HomeFragment_.class);
        openCarStatus();
        ViewPager pager = find(currentPage().getView(), ViewPager.class);
        waitFor(() -> pager.findViewById(R.id.textViewLogin) != null);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, pager.findViewById(R.id.imageViewAddCar).getVisibility());
        click(pager.findViewById(R.id.textViewLogin));
        waitForPage(LoginFragment_.class);

        activity.onBackPressed();
        waitForPage(CarStatusFragment_.class);
        signIn("13944445555");
        // The pager found before sign-in is reused here, so this passes only if the tab updates
        // that same view in place after the login.
        waitFor(() -> pager.findViewById(R.id.imageViewAddCar) != null
                && pager.findViewById(R.id.imageViewAddCar).getVisibility() == View.VISIBLE);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, pager.findViewById(R.id.textViewLogin).getVisibility());
        click(pager.findViewById(R.id.imageViewAddCar));
        waitForPage(AddCarFragment_.class);
    }

    /**
     * The feed has eight news items, so it fits in one page. A tap on the first item opens the web
     * page with that item's detail URL.
     */
    @Test
    public void carNewsAreListedAndOneOpensItsPage() {
        launch(HomeFragment_.class);
        openCarStatus();
        PullToRefreshListView list = find(currentPage().getView(), PullToRefreshListView.class);
        ListView rows = list.getRefreshableView();
        // the news of the feed: eight, so a single page
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 8
                && find(rows, CarStatusNewsItemView.class) != null);
        CarStatusNewsItemView first = find(rows, CarStatusNewsItemView.class);
        assertEquals("夏季空调使用小贴士", text(first, R.id.textViewTitle));
        click(first);
        waitForPage(WebFragment_.class);
        WebView web = find(currentPage().getView(), WebView.class);
        // The expected URL joins the server's base URL with the detail path and the first news
        // item's id, 13.
        assertEquals(server.getUrl() + "/h5/discoveryDetail?discoveryId=13", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Callers use currentPage() right after this, so it returns only once the car status fragment
     * is on top.
     */
    void openCarStatus() {
        openTab(R.id.tabCarStatus);
        waitForPage(CarStatusFragment_.class);
    }

    /**
     * The cast throws ClassCastException if the view with that id is not a TextView. A missing id
     * gives a NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Adds a car to the signed-in user's garage with the app's own save request. */
    void addCar(String license) {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        boolean[] saved = {false};
        SaveCarRequest request = new SaveCarRequest(new ResultCallback<Result<String>>() {
            @Override
            public void onBusinessSuccess(BaseRequest r, Result<String> result) {
                saved[0] = true;
            }

            @Override
            public void onBusinessError(BaseRequest r, String code, String message) {
                // An error answer fails the test at once with the server's message, instead of
                // leaving the flag false.
                fail(message);
            }
        });
        request.saveCar(license, 10111, 1, 101, 1001, 1011, 18, "20000", null, 1, "2026-05-01", null);
        // Nothing reaches the server until send(). waitFor then holds the test until the success
        // callback has set the flag.
        request.send();
        waitFor(() -> saved[0]);
    }

    /** A car counts its orders not yet paid: of the user's three, one is still in service. */
    @Test
    public void aCarCountsItsOrdersNotYetPaid() {
        // The car is put on the server before launch and sign-in, so the tab's first load already
        // pairs it with the user's existing orders.
        addCarOnServer("13955556666", "沪A12345", 1, 101, 10111);
        launch(HomeFragment_.class);
        signIn("13955556666");
        openCarStatus();
        ViewPager pager = find(currentPage().getView(), ViewPager.class);
        waitFor(() -> find(pager, CarStatusPagerItemView.class) != null);
        assertEquals("1", text(find(pager, CarStatusPagerItemView.class), R.id.textViewOrderCount));
    }
}
