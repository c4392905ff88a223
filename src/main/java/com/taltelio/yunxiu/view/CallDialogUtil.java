/*
 * Shows a confirmation dialog before opening the phone dialer: for a given number, for a service
 * number read from AppConfig, or for one fixed number. Each path builds a MessageDialog on
 * MainActivity.getInstance(). Its positive button fires an ACTION_DIAL intent, and its negative
 * button only closes the dialog.
 */
package com.taltelio.yunxiu.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.appconfig.AppConfig;

public class CallDialogUtil {
    public static void call(final String phone) {
        // A null or empty number shows a toast instead of any dialog.
        if (!TextUtils.isEmpty(phone)) {
            MessageDialog messageDialog = new MessageDialog(MainActivity.getInstance());
            messageDialog.setTitle("确认");
            messageDialog.setMessage("是否拨打" + phone + "?");
            messageDialog.setPositiveButton("拨打", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call by itself.
                        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        Logger.debug(this, "拨打" + phone);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.getInstance().startActivity(it);
                    } catch (android.content.ActivityNotFoundException ex) {
                        ToastUtil.show("您的设备无法拨号");
                    }
                }
            });
            // A null listener still closes the dialog, because MessageDialog dismisses after any
            // button click.
            messageDialog.setNegativeButton("取消", null);
            messageDialog.show();
        } else {
            ToastUtil.show("电话号码为空");
        }
    }

    public static void callService() {
        // Falls back to the built-in default when the config has no serviceTel entry, so call()
        // only gets an empty number if the stored value is empty.
        String phone = AppConfig.getInstance().getString("serviceTel", "4001234567");
        call(phone);
    }

    /**
     * Same flow as call() but with a fixed number, so no empty check is needed.
     */
    public static void callService2B() {
        MessageDialog messageDialog = new MessageDialog(MainActivity.getInstance());
        messageDialog.setTitle("确认");
        messageDialog.setMessage("是否拨打招商热线 4007654321？");
        messageDialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4007654321"));
                    Logger.debug(this, "拨打4007654321");
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.getInstance().startActivity(it);
                } catch (android.content.ActivityNotFoundException ex) {
                    ToastUtil.show("您的设备无法拨号");
                }
            }
        });
        messageDialog.setNegativeButton("取消", null);
        messageDialog.show();
    }
}
