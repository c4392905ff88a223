/*
 * Captures Result<List<ShopV2>> as a runtime type so Gson can parse a favourite shop page.
 */
package com.taltelio.yunxiu.favourite.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;

import java.util.List;

class ShopListTypeToken extends TypeToken<Result<List<ShopList.ShopV2>>> {
    final ShopListRequest request;

    ShopListTypeToken(ShopListRequest request) {
        this.request = request;
    }
}
