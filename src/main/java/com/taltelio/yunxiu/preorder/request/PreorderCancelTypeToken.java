/*
 * Subclassing TypeToken lets Gson see the full generic type Result<String> when parsing a cancel
 * response.
 */
package com.taltelio.yunxiu.preorder.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class PreorderCancelTypeToken extends TypeToken<Result<String>> {
    final PreorderCancelRequest request;
    PreorderCancelTypeToken(PreorderCancelRequest request) {
        this.request = request;
    }
}
