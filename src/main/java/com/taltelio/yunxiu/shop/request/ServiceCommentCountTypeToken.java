/*
 * Gson type token that captures Result<List<Shop.ServiceCommentCount>>, letting fromJson rebuild
 * the nested list with its element type intact.
 */
package com.taltelio.yunxiu.shop.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;

import java.util.List;

class ServiceCommentCountTypeToken extends TypeToken<Result<List<Shop.ServiceCommentCount>>> {
    final ServiceCommentCountRequest request;

    ServiceCommentCountTypeToken(ServiceCommentCountRequest request) {
        this.request = request;
    }
}
