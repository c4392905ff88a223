/*
 * Static helpers that ask for confirmation in a TwoButtonMessageDialog on MainActivity. On the
 * positive button they open the dialer prefilled with a number. show takes the number from the
 * caller, showService reads the serviceTel config parameter through MobclickAgent, and
 * showService2B uses a fixed literal. ACTION_DIAL only prefills the dialer, so the call starts
 * only when the user presses call there. A device with no dialer gets a toast instead of an
 * ActivityNotFoundException.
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
import com.umeng.analytics.MobclickAgent;

public class CallDialog {
    /**
     * 拨打铺电话对话框
     */
    public static void show(String phone) {
        // A null or empty phone skips the dialog entirely and only shows a toast.
        if (!TextUtils.isEmpty(phone)) {
            TwoButtonMessageDialog dialog = new TwoButtonMessageDialog(MainActivity.getInstance());
            dialog.setTitle("确认");
            dialog.setMessage("是否拨打商家电话?");
            dialog.setPositiveButton("拨打", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tel URI is built from the raw string, e.g. 12345 gives tel:12345.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        Logger.debug(this,"拨打"+phone);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.getInstance().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("您的设备无法拨号");
                    }
                }
            });
            // A null listener is accepted, so the negative button only dismisses the dialog.
            dialog.setNegativeButton("取消", null);
            dialog.show();
        } else {
            ToastUtil.show("电话号码为空");
        }
    }

    public static void showService() {
        // Read each time the dialog is built, so a changed config value applies to the next dialog
        // shown.
        final String phone=  MobclickAgent.getConfigParams(MainActivity.getInstance(), "serviceTel");
        TwoButtonMessageDialog dialog = new TwoButtonMessageDialog(MainActivity.getInstance());
        dialog.setTitle("确认");
        // The message shows the number, so the user sees which line will be dialled before
        // confirming.
        dialog.setMessage("是否拨打客服电话 "+phone+"？");
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    Logger.debug(this,"拨打"+phone);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.getInstance().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("您的设备无法拨号");
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();

    }

    public static void showService2B() {
        TwoButtonMessageDialog dialog = new TwoButtonMessageDialog(MainActivity.getInstance());
        dialog.setTitle("确认");
        // The same literal appears here and in the dial URI below, so both must change together.
        dialog.setMessage("是否拨打招商热线 4001234567？");
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +"4001234567"));
                    Logger.debug(this,"拨打"+"4001234567");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.getInstance().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("您的设备无法拨号");
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
}
