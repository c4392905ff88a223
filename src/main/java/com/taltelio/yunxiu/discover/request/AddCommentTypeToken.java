/*
 * Subclasses Gson's TypeToken so the generic Result<Boolean> type survives at runtime for
 * AddCommentRequest's parsing; the stored request is not read here.
 */
package com.taltelio.yunxiu.discover.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class AddCommentTypeToken extends TypeToken<Result<Boolean>> {

    final AddCommentRequest request;

    AddCommentTypeToken(AddCommentRequest addCommentRequest) {
        super();
        this.request=addCommentRequest;
    }
}
