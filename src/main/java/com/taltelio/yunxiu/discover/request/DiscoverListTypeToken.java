/*
 * Lets Gson parse into Result<DiscoverData> by keeping that generic type at runtime;
 * DiscoverListRequest creates one for each response it decodes.
 */
package com.taltelio.yunxiu.discover.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;

class DiscoverListTypeToken extends TypeToken<Result<DiscoverData>> {

    final DiscoverListRequest request;

    DiscoverListTypeToken(DiscoverListRequest discoverListRequest) {
        super();
        this.request=discoverListRequest;
    }
}
