/*
 * Gson type token that keeps the full Result<Integer> type, so the appointment reply deserializes
 * with its generic argument.
 */
package com.taltelio.yunxiu.shop.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class AppointmentTypeToken extends TypeToken<Result<Integer>> {
    final AppointmentRequest request;

    AppointmentTypeToken(AppointmentRequest request) {
        this.request = request;
    }
}
