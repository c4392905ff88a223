/*
 * Holds the generic type Result<ViolationCity> in a subclass so Gson can recover it at runtime
 * when ViolationDefaultCityTask parses a reply.
 */
package com.taltelio.yunxiu.violation.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

class ViolationDefaultCityTypeToken extends TypeToken<Result<ViolationCity>> {
    final ViolationDefaultCityTask task;

    ViolationDefaultCityTypeToken(ViolationDefaultCityTask task) {
        this.task = task;
    }
}
