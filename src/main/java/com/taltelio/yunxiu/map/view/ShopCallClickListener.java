/*
 * Click listener that ignores which view was clicked and calls callShop on the ShopInfoView_ it
 * holds.
 */
package com.taltelio.yunxiu.map.view;

import android.view.View;

class ShopCallClickListener
  implements View.OnClickListener
{
  final ShopInfoView_ shopInfoView;
  
  ShopCallClickListener(ShopInfoView_ view)
  {
    this.shopInfoView = view;
  }
  
  @Override
  public void onClick(View view)
  {
    this.shopInfoView.callShop();
  }
}
