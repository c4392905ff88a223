/*
 * Gson type token for Result<ShopList.ShopV2>, giving fromJson the nested generic type of the shop
 * detail reply.
 */
package com.taltelio.yunxiu.shop.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;

class ShopDetailTypeToken extends TypeToken<Result<ShopList.ShopV2>> {
    final ShopDetailRequest request;

    ShopDetailTypeToken(ShopDetailRequest request) {
        this.request = request;
    }
}
