/*
 * Gson type token that keeps the generic type Result<String> for SendCodeRequest's response
 * parsing.
 */
package com.taltelio.yunxiu.login.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class SendCodeResultType extends TypeToken<Result<String>> {
    final SendCodeRequest request;

    SendCodeResultType(SendCodeRequest request) {
        super();
        this.request = request;
    }
}
