/*
 * Captures the generic type Result<Boolean> so Gson can deserialize feedback replies.
 */
package com.taltelio.yunxiu.feedback.submit;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class FeedbackResultType extends TypeToken<Result<Boolean>> {
}
