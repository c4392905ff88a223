/*
 * Concrete TypeToken subclass whose type argument gives Gson the Result<List<String>> type for
 * parsing.
 */
package com.taltelio.yunxiu.search.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class KeywordTypeToken extends TypeToken<Result<List<String>>>{

    final KeywordRequest request;

    KeywordTypeToken(KeywordRequest request) {
        this.request=request;
    }
}
