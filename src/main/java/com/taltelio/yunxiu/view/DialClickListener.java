/*
 * Click listener used as the confirm action of a dial prompt: it opens the system dialer prefilled
 * with its number. A device with no dialer gets a toast instead of an uncaught exception.
 */
package com.taltelio.yunxiu.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;

final class DialClickListener implements View.OnClickListener {
    final String phoneNumber;

    DialClickListener(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            Logger.debug(this, "拨打" + phoneNumber);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.getInstance().startActivity(i);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("您的设备无法拨号");
        }
    }
}
