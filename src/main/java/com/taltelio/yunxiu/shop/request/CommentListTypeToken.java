/*
 * Gson type token carrying Result<List<Comment>>, so getType() gives the nested generic type that
 * a plain class literal would lose.
 */
package com.taltelio.yunxiu.shop.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class CommentListTypeToken extends TypeToken<Result<List<Comment>>> {
    final CommentListRequest request;

    CommentListTypeToken(CommentListRequest request) {
        this.request = request;
    }
}
