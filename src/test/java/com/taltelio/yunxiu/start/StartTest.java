package com.taltelio.yunxiu.start;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.MainActivity_;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.carstatus.CarStatusFragment_;
import com.taltelio.yunxiu.discover.DiscoverFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.shoplist.ShopListFragment;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;
import com.taltelio.yunxiu.web.WebFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void launcherReachesHomeWithTheCitysData() {
        launch(HomeFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("查看全部门店(5)"));
        assertTrue(texts(currentPage().getView()).contains("上海"));
        assertTrue(texts(currentPage().getView()).contains("保养"));
        assertTrue(server.requests.contains("/app/startInit"));

        tap(withText(currentPage().getView(), "保养"));
        waitForPage(ShopListFragment_.class);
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

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.textViewPositive));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedInitShowsTheRetryDialog() {
        server.stop();
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        assertEquals("网络异常，请检查", message.getText().toString());
    }

    @Test
    public void deepLinkOpensItsPageAfterTheSplash() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("type", 3);
        intent.putExtra("value", server.getUrl() + "/h5/agreement");
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        activity = controller.get();
        waitForPage(WebFragment_.class);
        assertEquals(server.getUrl() + "/h5/agreement", currentPage().getArguments().getString("default_url"));
    }
}
