/*
 * Supplies Result<String> as a runtime type so Gson can parse the save reply.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class SaveCarTypeToken extends TypeToken<Result<String>> {
  final SaveCarRequest request;

  SaveCarTypeToken(SaveCarRequest request) {
    this.request = request;
  }
}
