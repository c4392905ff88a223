/*
 * Captures Result<List<Discover>> as a runtime type so Gson can parse a favourite article page.
 */
package com.taltelio.yunxiu.favourite.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class DiscoverListTypeToken extends TypeToken<Result<List<DiscoverData.Discover>>> {
    final DiscoverListRequest request;

    DiscoverListTypeToken(DiscoverListRequest request) {
        this.request = request;
    }
}
