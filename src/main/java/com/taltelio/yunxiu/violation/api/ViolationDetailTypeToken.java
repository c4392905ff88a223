/*
 * Captures Result<Violation> as a runtime type for Gson; ViolationDetailTask builds one for each
 * response it parses.
 */
package com.taltelio.yunxiu.violation.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;

class ViolationDetailTypeToken extends TypeToken<Result<Violation>> {
    final ViolationDetailTask task;

    ViolationDetailTypeToken(ViolationDetailTask task) {
        this.task = task;
    }
}
