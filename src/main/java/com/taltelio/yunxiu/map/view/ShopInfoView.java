/*
 * Map pop-up card for one shop. setShop stores a ShopList.ShopV2 and fills in the name, address,
 * star grade, member badge and notice views. Three click handlers dial the shop, start Baidu
 * navigation from the last known location to the shop, or open the shop's detail page using the
 * category set through setCategoryId. Binding runs both after view injection and in setShop, and
 * only once the views and the shop both exist. All three handlers read the shop, so setShop must
 * run before any click.
 */
package com.taltelio.yunxiu.map.view;

import com.renrevan.plib.core.ToastUtil;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.map.RoutePlanCallback;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.view.PhoneDialer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_shopinfo)
public class ShopInfoView
  extends RelativeLayout
{
  /**
   * This defaults to 0 until setCategoryId runs, and the detail page receives it as a string.
   */
  int categoryId;
  
  @ViewById
  ImageView gradeImage;
  
  @ViewById
  TextView memberView;
  
  @ViewById
  TextView nameView;
  
  @ViewById
  TextView noticeView;
  
  @ViewById
  TextView addressView;
  ShopList.ShopV2 shop;
  @ViewById
  LinearLayout starLayout;
  
  public ShopInfoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  private void init() {}
  
  @AfterViews
  public void onAfterViews()
  {
    bindShop();
  }
  
  private void bindShop()
  {
    // nameView stands in for all the injected views: once it is set, the other views are used
    // without being checked.
    if ((this.nameView != null) && (this.shop != null))
    {
      this.nameView.setText(this.shop.getCompanyName());
      this.addressView.setText(this.shop.getAddress());
      LevelListDrawable drawable = (LevelListDrawable)getResources().getDrawable(R.drawable.ic_star_small);
      if (drawable != null)
      {
        this.gradeImage.setImageDrawable(drawable);
        // The level is twice the grade, truncated, so half-star steps map to whole levels; for
        // example, a grade of 3.5 gives level 7, and 3.7 also gives 7.
        this.gradeImage.setImageLevel((int)(this.shop.getGrade() * 2.0F));
      }
      this.memberView.setVisibility(this.shop.isMember() ? VISIBLE : GONE);
      // The notice view shows only when the notice text is non-empty, and null counts as empty.
      this.noticeView.setVisibility(TextUtils.isEmpty(this.shop.getNotices()) ? GONE : VISIBLE);
    }
  }
  
  @Click
  public void callShop()
  {
    PhoneDialer.dialWithConfirm(this.shop.getMobilePhone());
  }
  
  @Click
  public void navigateToShop()
  {
    BDLocation location = LocationManager.getLastLocation();
    // A latitude of exactly 0 is treated as having no position fix, the same as a null location.
    if ((location != null) && (location.getLatitude() != 0.0D))
    {
      // Both ends are converted from BD09 longitude and latitude to GCJ02, because the route nodes
      // are declared as GCJ02.
      BDLocation startLocation = LocationClient.getBDLocationInCoorType(location, "bd09ll2gcj");
      BNRoutePlanNode startNode = new BNRoutePlanNode(startLocation.getLongitude(), startLocation.getLatitude(), null, null, BNRoutePlanNode.CoordinateType.GCJ02);
      BDLocation shopLocation = new BDLocation();
      shopLocation.setLatitude(this.shop.getLatitude());
      shopLocation.setLongitude(this.shop.getLongitude());
      BDLocation endLocation = LocationClient.getBDLocationInCoorType(shopLocation, "bd09ll2gcj");
      BNRoutePlanNode endNode = new BNRoutePlanNode(endLocation.getLongitude(), endLocation.getLatitude(), null, null, BNRoutePlanNode.CoordinateType.GCJ02);
      List<BNRoutePlanNode> nodes = new ArrayList<BNRoutePlanNode>();
      nodes.add(startNode);
      nodes.add(endNode);
      // The nodes must be in start-then-end order. The start node is also given to the callback,
      // which hands it to the guide screen once planning succeeds.
      BaiduNaviManager.getInstance().launchNavigator(MainActivity.getInstance(), nodes, 1, true, new RoutePlanCallback(startNode));
    }
    else
    {
      com.renrevan.plib.core.ToastUtil.show("无法定位您当前位置");
    }
  }
  
  @Click
  public void openShopDetail()
  {
    Bundle bundle = new Bundle();
    // The category goes as a string, so 5 becomes "5", and from_map is always true from this view.
    bundle.putString("default_category", String.valueOf(this.categoryId));
    bundle.putString("shopId", this.shop.getUserGlobalId());
    bundle.putBoolean("from_map", true);
    PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
  }
  
  public void setCategoryId(int categoryId)
  {
    this.categoryId = categoryId;
  }
  
  public void setShop(ShopList.ShopV2 shop)
  {
    // Binding again here covers the case where the views were injected before the shop arrived.
    this.shop = shop;
    bindShop();
  }
}
