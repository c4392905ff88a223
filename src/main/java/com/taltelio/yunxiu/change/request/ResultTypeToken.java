/*
 * TypeToken subclass whose getType reports Result<String>, so Gson in ExchangeRequest can read the
 * generic argument.
 */
package com.taltelio.yunxiu.change.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class ResultTypeToken extends TypeToken<Result<String>> {
  final ExchangeRequest request;

  ResultTypeToken(ExchangeRequest request) {
    this.request = request;
  }
}
