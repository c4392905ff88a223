/*
 * Gson type token for Result<Boolean>, the reply type of the shop favorite requests.
 */
package com.taltelio.yunxiu.shop.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class FavoriteTypeToken extends TypeToken<Result<Boolean>> {
    final ShopFavoriteRequest request;

    FavoriteTypeToken(ShopFavoriteRequest request) {
        this.request = request;
    }
}
