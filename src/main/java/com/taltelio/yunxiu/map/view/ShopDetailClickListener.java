/*
 * Click listener that ignores which view was clicked and calls openShopDetail on the ShopInfoView_
 * it holds.
 */
package com.taltelio.yunxiu.map.view;

import android.view.View;

class ShopDetailClickListener
  implements View.OnClickListener
{
  final ShopInfoView_ shopInfoView;
  
  ShopDetailClickListener(ShopInfoView_ view)
  {
    this.shopInfoView = view;
  }
  
  @Override
  public void onClick(View view)
  {
    this.shopInfoView.openShopDetail();
  }
}
