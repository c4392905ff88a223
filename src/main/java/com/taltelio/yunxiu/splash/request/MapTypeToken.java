/*
 * TypeToken subclass that fixes Result<Map<String, Object>> as the type Gson decodes MapRequest
 * replies into.
 */
package com.taltelio.yunxiu.splash.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.Map;

/**
 * 解析Map
 */
class MapTypeToken extends TypeToken<Result<Map<String, Object>>>
{
    final MapRequest request;

    MapTypeToken(MapRequest request) {
        this.request = request;
    }
}
