/*
 * Captures the full generic type Result<String> so Gson can parse comment submit replies in
 * CommentSubmitRequest.
 */
package com.taltelio.yunxiu.order.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class CommentSubmitTypeToken extends TypeToken<Result<String>> {
    final CommentSubmitRequest request;

    CommentSubmitTypeToken(CommentSubmitRequest request) {
        this.request = request;
    }
}
