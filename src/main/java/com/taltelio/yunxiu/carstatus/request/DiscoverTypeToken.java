/*
 * Gson TypeToken subclass whose superclass carries Result<List<Discover>>, so getType() returns
 * that full generic type.
 */
package com.taltelio.yunxiu.carstatus.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class DiscoverTypeToken extends TypeToken<Result<List<DiscoverData.Discover>>> {

    final DiscoverRequest request;

    DiscoverTypeToken(DiscoverRequest request) {
        this.request = request;
    }
}
