/*
 * Subclasses Gson's TypeToken so that the generic type Result<OpenCityList> is available to Gson
 * at runtime; it also keeps the creating request.
 */
package com.taltelio.yunxiu.switchcity.citylist;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;

class OpenCityListTypeToken extends TypeToken<Result<OpenCityList>> {
    final OpenCityListRequest request;

    OpenCityListTypeToken(OpenCityListRequest request) {
        this.request = request;
    }
}
