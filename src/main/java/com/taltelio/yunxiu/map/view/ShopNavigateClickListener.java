package com.taltelio.yunxiu.map.view;

import android.view.View;

/**
 * Click handler that forwards to navigateToShop on the shop card.
 */
class ShopNavigateClickListener
  implements View.OnClickListener
{
  final ShopInfoView_ shopInfoView;
  
  ShopNavigateClickListener(ShopInfoView_ view)
  {
    this.shopInfoView = view;
  }
  
  @Override
  public void onClick(View view)
  {
    this.shopInfoView.navigateToShop();
  }
}
