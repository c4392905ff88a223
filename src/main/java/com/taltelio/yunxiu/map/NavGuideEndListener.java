/*
 * Baidu route-guide navigation listener that steps back through the PageManager singleton when
 * guidance ends, calling navigateBack with 1, and ignores all other action notifications.
 */
package com.taltelio.yunxiu.map;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.taltelio.yunxiu.pagemanager.PageManager;

class NavGuideEndListener
  implements BNRouteGuideManager.OnNavigationListener
{
  final NavFragment fragment;
  
  NavGuideEndListener(NavFragment navFragment)
  {
    this.fragment = navFragment;
  }
  
  @Override
  public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {}
  
  @Override
  public void onNaviGuideEnd()
  {
    PageManager.getInstance().navigateBack(1);
  }
}
