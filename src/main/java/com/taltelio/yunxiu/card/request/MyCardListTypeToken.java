package com.taltelio.yunxiu.card.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.MyCardListResult;
import com.taltelio.yunxiu.datamodel.Result;

/**
 * TypeToken subclass that fixes Result<MyCardListResult> as the type Gson parses, and holds its
 * request.
 */
class MyCardListTypeToken extends TypeToken<Result<MyCardListResult>>{
    final MyCardListRequest request;
    MyCardListTypeToken(MyCardListRequest request) {
        this.request = request;
    }
}
