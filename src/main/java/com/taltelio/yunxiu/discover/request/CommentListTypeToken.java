/*
 * Captures Result<List<Comment>> as a runtime type for Gson, which a class literal cannot express
 * because of erasure; CommentListRequest builds one per response.
 */
package com.taltelio.yunxiu.discover.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class CommentListTypeToken extends TypeToken<Result<List<Comment>>> {

    final CommentListRequest request;

    CommentListTypeToken(CommentListRequest commentListRequest) {
        super();
        this.request=commentListRequest;
    }
}
