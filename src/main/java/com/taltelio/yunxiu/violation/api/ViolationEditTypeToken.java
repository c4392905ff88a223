/*
 * Gives Gson the runtime type Result<Integer> for parsing ViolationEditTask replies.
 */
package com.taltelio.yunxiu.violation.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class ViolationEditTypeToken extends TypeToken<Result<Integer>> {
    final ViolationEditTask task;

    ViolationEditTypeToken(ViolationEditTask task) {
        this.task = task;
    }
}
