/*
 * Supplies Result<Boolean> as a runtime type so Gson can parse the deletion reply.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class DeleteCarTypeToken extends TypeToken<Result<Boolean>> {
  final DeleteCarRequest request;

  DeleteCarTypeToken(DeleteCarRequest request) {
    this.request = request;
  }
}
