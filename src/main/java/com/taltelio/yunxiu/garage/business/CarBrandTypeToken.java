/*
 * Subclasses Gson's TypeToken so getType reports the full generic type Result<CarBrandResult>,
 * which erasure would otherwise drop at runtime.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.CarBrandResult;
import com.taltelio.yunxiu.datamodel.Result;

class CarBrandTypeToken extends TypeToken<Result<CarBrandResult>> {
  final CarBrandRequest request;

  CarBrandTypeToken(CarBrandRequest request) {
    this.request = request;
  }
}
