/*
 * Subclasses Gson's TypeToken so that the full parameterized type Result<List<City>> is available
 * at runtime for deserialization; it also holds the request that created it.
 */
package com.taltelio.yunxiu.switchcity.citylist;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class CitySearchTypeToken extends TypeToken<Result<List<OpenCityList.City>>> {
    final CitySearchRequest request;

    CitySearchTypeToken(CitySearchRequest request) {
        this.request = request;
    }
}
