/*
 * Captures Result<List<Car>> as a runtime type so Gson deserializes each list entry as a Car.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class CarListTypeToken extends TypeToken<Result<List<Car>>> {
  final CarListRequest request;

  CarListTypeToken(CarListRequest request) {
    this.request = request;
  }
}
