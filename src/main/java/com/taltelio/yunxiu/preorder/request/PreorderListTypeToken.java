/*
 * Captures the nested type Result<List<ServiceNotification>> so Gson builds typed
 * ServiceNotification objects in the list instead of generic maps.
 */
package com.taltelio.yunxiu.preorder.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ServiceNotification;

import java.util.List;

class PreorderListTypeToken extends TypeToken<Result<List<ServiceNotification>>> {
    final PreorderListRequest request;
    PreorderListTypeToken(PreorderListRequest request) {
        this.request = request;
    }
}
