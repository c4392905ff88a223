/*
 * Captures the generic type Result<Car> through its TypeToken superclass so Gson can build the car
 * detail reply.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;

class CarDetailTypeToken extends TypeToken<Result<Car>> {
  final CarDetailRequest request;

  CarDetailTypeToken(CarDetailRequest request) {
    this.request = request;
  }
}
