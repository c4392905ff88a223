/*
 * Baidu route-guide navigation listener that finishes the NaviGuideActivity it holds when guidance
 * ends, which closes that screen, and ignores all other action notifications.
 */
package com.taltelio.yunxiu.map;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NaviGuideFinishListener
  implements BNRouteGuideManager.OnNavigationListener
{
  final NaviGuideActivity activity;
  
  NaviGuideFinishListener(NaviGuideActivity naviGuideActivity)
  {
    this.activity = naviGuideActivity;
  }
  
  @Override
  public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {}
  
  @Override
  public void onNaviGuideEnd()
  {
    this.activity.finish();
  }
}
