/*
 * Captures Result<String> as a runtime type so Gson can parse the set-default reply.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class SetDefaultCarTypeToken extends TypeToken<Result<String>> {
  final SetDefaultCarRequest request;

  SetDefaultCarTypeToken(SetDefaultCarRequest request) {
    this.request = request;
  }
}
