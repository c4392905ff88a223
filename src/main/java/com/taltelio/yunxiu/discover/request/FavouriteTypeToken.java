/*
 * Keeps the Result<Boolean> generic type at runtime for Gson in FavouriteRequest; the stored
 * request field is not read.
 */
package com.taltelio.yunxiu.discover.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

class FavouriteTypeToken extends TypeToken<Result<Boolean>> {

    final FavouriteRequest request;

    FavouriteTypeToken(FavouriteRequest favouriteRequest) {
        super();
        this.request=favouriteRequest;
    }
}
