/*
 * TypeToken subclass whose type argument, Result<List<SearchPrompt>>, tells Gson to build
 * SearchPrompt objects inside the result's list.
 */
package com.taltelio.yunxiu.search.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.SearchPrompt;

import java.util.List;

class PromptTypeToken extends TypeToken<Result<List<SearchPrompt>>>{

    final PromptRequest request;

    PromptTypeToken(PromptRequest request) {
        this.request=request;
    }
}
