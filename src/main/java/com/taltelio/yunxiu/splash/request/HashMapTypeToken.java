/*
 * TypeToken subclass that fixes Result<HashMap<String, Object>> as the type Gson decodes
 * HashMapRequest replies into.
 */
package com.taltelio.yunxiu.splash.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.HashMap;

/**
 * 解析Map
 */
class HashMapTypeToken extends TypeToken<Result<HashMap<String, Object>>>
{
    final HashMapRequest request;

    HashMapTypeToken(HashMapRequest request) {
        this.request = request;
    }
}
