/*
 * Subclassing TypeToken lets Gson see the full generic type Result<PreOrder>, so the detail
 * payload is built as a PreOrder object.
 */
package com.taltelio.yunxiu.preorder.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.PreOrder;
import com.taltelio.yunxiu.datamodel.Result;

class PreorderDetailTypeToken extends TypeToken<Result<PreOrder>> {
    final PreorderDetailRequest request;
    PreorderDetailTypeToken(PreorderDetailRequest request) {
        this.request = request;
    }
}
