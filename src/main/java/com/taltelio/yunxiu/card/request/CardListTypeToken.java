/*
 * TypeToken subclass that records Result<List<Card>> as its type argument, so Gson can read that
 * nested generic type.
 */
package com.taltelio.yunxiu.card.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Card;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class CardListTypeToken extends TypeToken<Result<List<Card>>>{
    final CardListRequest request;
    CardListTypeToken(CardListRequest request) {
        this.request = request;
    }
}
