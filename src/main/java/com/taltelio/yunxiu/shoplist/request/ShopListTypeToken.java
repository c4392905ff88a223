/*
 * Gives Gson the full generic type Result<ShopList> by subclassing TypeToken; the request passed
 * in is only stored.
 */
package com.taltelio.yunxiu.shoplist.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;

 class ShopListTypeToken extends TypeToken<Result<ShopList>> {
    final ShopListRequest request;

    ShopListTypeToken(ShopListRequest rq) {
        super();
        request = rq;
    }
}
