/*
 * Gives Gson the runtime type Result<Boolean> when ThumbRequest decodes a response body.
 */
package com.taltelio.yunxiu.discover.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class ThumbTypeToken extends TypeToken<Result<Boolean>> {

    final ThumbRequest request;

    ThumbTypeToken(ThumbRequest thumbRequest) {
        super();
        this.request=thumbRequest;
    }
}
