/*
 * Static helpers that ask the user to confirm before dialing, each through a TwoButtonDialog on
 * MainActivity with a dial and a cancel button. dialWithConfirm puts DialClickListener on the dial
 * button.
 */
package com.taltelio.yunxiu.view;

import android.text.TextUtils;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.config.ConfigCache;

public class PhoneDialer {

    public static void dialWithConfirm(String number) {
        // TextUtils.isEmpty treats null and an empty string alike, so either case shows a toast
        // and no dialog.
        if(!TextUtils.isEmpty(number)) {
            TwoButtonDialog dialog = new TwoButtonDialog(MainActivity.getInstance());
            dialog.setTitleText("确认");
            dialog.setMessageText("是否拨打" + number + "?");
            dialog.setPositiveButton("拨打", new DialClickListener(number));
            dialog.setNegativeButton("取消", null);
            dialog.show();
        } else {
            ToastUtil.show("电话号码为空");
        }
    }

    public static void dialServiceTel() {
        // The number comes from ConfigCache under serviceTel, with the literal passed as the
        // fallback argument.
        dialWithConfirm(ConfigCache.getInstance().get("serviceTel", "4000000001"));
    }

    public static void dialRecruitHotline() {
        TwoButtonDialog dialog = new TwoButtonDialog(MainActivity.getInstance());
        dialog.setTitleText("确认");
        dialog.setMessageText("是否拨打招商热线 4000000002？");
        dialog.setPositiveButton("拨打", new DialClickListener2());
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
}
