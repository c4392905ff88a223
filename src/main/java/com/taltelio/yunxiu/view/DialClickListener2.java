/*
 * Opens the phone dialer with a fixed service number filled in when clicked. The dialer is started
 * from the main activity instance, and a toast is shown when no app can handle dialing.
 */
package com.taltelio.yunxiu.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;

/**
 * 点击拨打客服电话
 */
final class DialClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        try {
            // ACTION_DIAL only fills in the number; the user still has to confirm the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
            Logger.debug(this, "拨打4000000000");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.getInstance().startActivity(intent);

        } catch (ActivityNotFoundException e) {
            ToastUtil.show("您的设备无法拨号");
        }
    }
}
