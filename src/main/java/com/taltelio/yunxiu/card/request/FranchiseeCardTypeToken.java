package com.taltelio.yunxiu.card.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.FranchiseeCardResult;
import com.taltelio.yunxiu.datamodel.Result;

/**
 * TypeToken subclass that fixes Result<FranchiseeCardResult> as the type Gson parses, and holds
 * the request that made it.
 */
class FranchiseeCardTypeToken extends TypeToken<Result<FranchiseeCardResult>>{
    final FranchiseeCardRequest request;
    FranchiseeCardTypeToken(FranchiseeCardRequest request) {
        this.request = request;
    }
}
