/*
 * Subclassing TypeToken lets Gson see the full generic type Result<String> when parsing a delete
 * response.
 */
package com.taltelio.yunxiu.preorder.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class PreorderDeleteTypeToken extends TypeToken<Result<String>> {
    final PreorderDeleteRequest request;
    PreorderDeleteTypeToken(PreorderDeleteRequest request) {
        this.request = request;
    }
}
