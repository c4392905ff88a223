/*
 * Event object that carries a received verification code within the app; the code is set once in
 * the constructor and read back through getCode.
 */
package com.taltelio.yunxiu.sms.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 接收验证码App内消息传递类
 */
public class ReceiverCodeEvent extends PEvent {
    String code;

    public ReceiverCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
