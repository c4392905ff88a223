/*
 * Exposes Result<List<PlatePrefix>> as a runtime type, so Gson builds each entry of the
 * location-based reply as a PlatePrefix.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.PlatePrefix;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class PlatePrefixByLocationTypeToken extends TypeToken<Result<List<PlatePrefix>>> {
  final PlatePrefixByLocationRequest request;

  PlatePrefixByLocationTypeToken(PlatePrefixByLocationRequest request) {
    this.request = request;
  }
}
