/*
 * Subclassing TypeToken lets Gson read Result<HomeData> from the superclass at runtime when home
 * responses are parsed.
 */
package com.taltelio.yunxiu.home.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.HomeData;
import com.taltelio.yunxiu.datamodel.Result;

class HomeDataTypeToken extends TypeToken<Result<HomeData>> {
    final HomeDataRequest request;
    HomeDataTypeToken(HomeDataRequest request) {
        super();
        this.request = request;
    }
}
