/*
 * Captures the full generic type Result<List<Order>>, which Gson needs to parse order list replies
 * in OrderListRequest.
 */
package com.taltelio.yunxiu.order.api;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class OrderListTypeToken extends TypeToken<Result<List<Order>>> {
    final OrderListRequest request;

    OrderListTypeToken(OrderListRequest request) {
        this.request = request;
    }
}
