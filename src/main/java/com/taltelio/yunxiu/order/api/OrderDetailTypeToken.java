/*
 * Captures the full generic type Result<Order>, which Gson needs to parse order detail replies in
 * OrderDetailRequest.
 */
package com.taltelio.yunxiu.order.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.datamodel.Result;

class OrderDetailTypeToken extends TypeToken<Result<Order>> {
    final OrderDetailRequest request;

    OrderDetailTypeToken(OrderDetailRequest request) {
        this.request = request;
    }
}
