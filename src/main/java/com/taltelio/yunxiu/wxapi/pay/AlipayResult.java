/*
 * Pulls the status code out of Alipay's raw answer. getResultStatus stays null when the answer is
 * null or has no braced resultStatus part.
 */
package com.taltelio.yunxiu.wxapi.pay;

/**
 * 支付宝支付结果：Alipay answers "resultStatus={9000};memo={...};result={...}"; 9000 is paid.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // For example, "resultStatus={9000};memo={}" splits into two parts, and the first one
        // gives 9000.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
