/*
 * Builds the About screen: once views are bound it shows the installed version name, and it
 * reveals the debug panel on any build type other than "release". Click handlers open the app's
 * store listing, start an update check whose reply goes to an UpdateCheckListener holding the
 * current PackageInfo, and open the test-mode page through PageManager.
 */
package com.taltelio.yunxiu.about;

import com.renrevan.plib.core.ToastUtil;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.legend.libraries.abase.UpdateManager;
import com.taltelio.yunxiu.BuildConfig;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.testmode.TestModeFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_about)
public class AboutFragment extends SFragment {

    /**
     * Overrides without calling super, so no top bar setup runs for this screen.
     */
    @Override
    public void setTopBar() {

    }

    @ViewById
    TextView versionText;
    @ViewById
    RelativeLayout debugPanel;

    @AfterViews
    public void showVersion() {
        //显示版本号
        try {
            // The version comes from the app's own package; if the lookup fails, only the stack
            // trace is logged and versionText keeps its layout text.
            PackageInfo info = SApplication.getInstance().getPackageManager().
                    getPackageInfo(SApplication.getInstance().getPackageName(), 0);
            String ver = "版本 V" + info.versionName;
            versionText.setText(ver);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Any build type other than exactly "release", for example "debug", makes the debug panel
        // visible; in release it keeps its layout visibility.
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            debugPanel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 评价应用
     */
    @Click
    public void rateApp() {
        try {

            Uri uri = Uri.parse("market://details?id=" + SApplication.getInstance().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show(R.string.about_no_market);
        }
    }

    /**
     * 检测更新
     */
    @Click
    public void checkUpdate() {
        // The toast comes before the package lookup, so the user sees it even when the lookup
        // fails and no check starts.
        ToastUtil.show("正在检测新版本");
        try {
            PackageInfo pkInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            if (pkInfo != null) {
                // The installed versionCode starts the check, and the PackageInfo travels with the
                // listener so the reply can be compared against it.
                UpdateManager.checkUpdate(pkInfo.versionCode, new UpdateCheckListener(this, pkInfo));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Click
    public void openTestMode() {
        //测试模式
        PageManager.getInstance().openPage(TestModeFragment_.class);
    }


}
