/*
 * Gson TypeToken subclass that fixes Result<ShopList> in its generic superclass, so
 * ShopListRequest can get that parameterized type at runtime.
 */
package com.taltelio.yunxiu.map.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;

class ShopListTypeToken
  extends TypeToken<Result<ShopList>>
{
  final ShopListRequest request;
  
  ShopListTypeToken(ShopListRequest shopListRequest)
  {
    this.request = shopListRequest;
  }
}
