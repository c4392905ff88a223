/*
 * Exposes Result<List<InsuranceCompany>> as a runtime type through its TypeToken superclass, so
 * Gson builds typed list entries for the insurance company reply.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.InsuranceCompany;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class InsuranceCompanyTypeToken extends TypeToken<Result<List<InsuranceCompany>>> {
  final InsuranceCompanyRequest request;

  InsuranceCompanyTypeToken(InsuranceCompanyRequest request) {
    this.request = request;
  }
}
