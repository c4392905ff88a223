/*
 * Gson TypeToken subclass whose superclass carries Result<List<CarStatus>>, so getType() returns
 * that full generic type.
 */
package com.taltelio.yunxiu.carstatus.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.CarStatus;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class CarStatusTypeToken extends TypeToken<Result<List<CarStatus>>> {

    final CarStatusRequest request;

    CarStatusTypeToken(CarStatusRequest request) {
        this.request = request;
    }
}
