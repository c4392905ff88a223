/*
 * Gson type token for the raw Result type, which BaseRequest uses to read the shared reply fields;
 * it keeps a reference to the request that created it.
 */
package com.taltelio.yunxiu.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class ResultTypeToken extends TypeToken<Result> {
    final BaseRequest owner;

    ResultTypeToken(BaseRequest owner) {
        this.owner = owner;
    }
}
