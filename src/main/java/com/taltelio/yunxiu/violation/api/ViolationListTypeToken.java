/*
 * Subclass that pins the generic type Result<List<Violation>> so Gson can read it at runtime for
 * ViolationListTask.
 */
package com.taltelio.yunxiu.violation.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;

import java.util.List;

class ViolationListTypeToken extends TypeToken<Result<List<Violation>>> {
    final ViolationListTask task;

    ViolationListTypeToken(ViolationListTask task) {
        this.task = task;
    }
}
