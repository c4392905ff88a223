/*
 * Test-mode entry page whose two click handlers open the server switcher and the location settings
 * pages through PageManager. OpenServerSwitcherListener and OpenLocationSettingListener route
 * clicks to them.
 */
package com.taltelio.yunxiu.testmode;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_testmode)
public class TestModeFragment extends SFragment {
    @Click public void openServerSwitcher() {
        PageManager.getInstance().openPage(ServerSwitcherFragment_.class);
    }

    @Click public void openLocationSettings() {
        PageManager.getInstance().openPage(LocationSettingFragment_.class);
    }
}
