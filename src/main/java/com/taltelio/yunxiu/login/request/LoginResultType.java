/*
 * Gson type token that keeps the full generic type Result<HashMap<String,Object>> for
 * LoginRequest's response parsing.
 */
package com.taltelio.yunxiu.login.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.HashMap;

class LoginResultType extends TypeToken<Result<HashMap<String,Object>>> {
    final LoginRequest request;

    LoginResultType(LoginRequest request) {
        super();
        this.request = request;
    }
}
