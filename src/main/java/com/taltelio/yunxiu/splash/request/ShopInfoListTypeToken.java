/*
 * TypeToken subclass that fixes Result<String> as the type Gson decodes the shop list reply into.
 */
package com.taltelio.yunxiu.splash.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

/**
 * 解析门店列表结果
 */
class ShopInfoListTypeToken extends TypeToken<Result<String>>
{
    final ShopInfoListRequest request;

    ShopInfoListTypeToken(ShopInfoListRequest request) {
        this.request = request;
    }
}
