/*
 * Handles incoming SMS broadcasts. It decodes every PDU in the "pdus" extra into a message and
 * logs the sender and timestamp. When a body holds a four-digit code directly before the fixed
 * login-verification phrase, it posts that code as a ReceiverCodeEvent through the application
 * instance.
 */
package com.taltelio.yunxiu.sms;

import com.renrevan.plib.core.Logger;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.sms.helper.ReceiverCodeEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码短信广播接收器
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // With no extras or no "pdus" entry, nothing happens. A multi-part message arrives as
            // several PDUs, and each one is matched on its own.
            Object[] objects = (Object[]) bundle.get("pdus");
            if (objects != null) {
                for (Object obj : objects) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) obj);
                    Logger.debug(this,"number:" + smsMessage.getOriginatingAddress() + "  time:" + smsMessage.getTimestampMillis());
                    // Group 1 captures exactly four digits placed right before the phrase. For
                    // example, a body "1234" followed by the phrase yields code "1234".
                    Pattern p = Pattern.compile("([\\d]{4})云修一键登录验证码，请勿泄露");
                    Matcher matcher = p.matcher(smsMessage.getDisplayMessageBody());
                    // find() matches anywhere in the body, so text around the code is allowed.
                    // Only the first match in each PDU is posted.
                    if (matcher.find()) {
                        String code = matcher.group(1);
                        Logger.info(this, "收到码");
                        SApplication.getInstance().postEvent(new ReceiverCodeEvent(code));
                    }
                }
            }
        }
    }
}
