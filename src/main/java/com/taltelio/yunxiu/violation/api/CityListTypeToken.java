/*
 * Captures the full generic type Result<List<ViolationCity>> in a subclass so Gson can read it at
 * runtime; CityListTask builds one for each response.
 */
package com.taltelio.yunxiu.violation.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

import java.util.List;

class CityListTypeToken extends TypeToken<Result<List<ViolationCity>>> {
    final CityListTask task;

    CityListTypeToken(CityListTask task) {
        this.task = task;
    }
}
