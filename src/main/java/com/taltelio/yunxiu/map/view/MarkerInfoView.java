/*
 * Map marker label view that shows a shop's getCn() text. The text is bound both after view
 * injection and in setShop, so the shop and the views can arrive in either order.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Shop;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_marker)
public class MarkerInfoView
  extends LinearLayout
{
  Shop shop;
  @ViewById
  TextView nameView;
  
  public MarkerInfoView(Context context)
  {
    super(context);
  }
  
  private void bindName()
  {
    // Either part can still be missing here, because setShop may run before injection or injection
    // may run before any shop is set.
    if ((this.shop == null) || (this.nameView == null)) {
      return;
    }
    this.nameView.setText(this.shop.getCn());
  }
  
  @AfterViews
  public void onAfterViews()
  {
    bindName();
  }
  
  public void setShop(Shop shop)
  {
    this.shop = shop;
    bindName();
  }
}
