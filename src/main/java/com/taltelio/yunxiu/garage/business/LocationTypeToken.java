/*
 * Supplies Result<String> as a runtime type so Gson can parse the location reply.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class LocationTypeToken extends TypeToken<Result<String>> {
  final LocationRequest request;

  LocationTypeToken(LocationRequest request) {
    this.request = request;
  }
}
