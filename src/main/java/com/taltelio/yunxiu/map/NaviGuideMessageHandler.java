/*
 * Handler that turns numeric message codes into route-guide actions, either on the
 * NaviGuideActivity it holds or on the Baidu guide manager singleton. Messages with any code not
 * listed are dropped without effect.
 */
package com.taltelio.yunxiu.map;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

class NaviGuideMessageHandler
  extends Handler
{
  final NaviGuideActivity activity;
  
  NaviGuideMessageHandler(NaviGuideActivity naviGuideActivity, Looper looper)
  {
    // The looper passed in decides which thread handleMessage runs on, so the layer and guide
    // calls below run on that thread.
    super(looper);
    this.activity = naviGuideActivity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Codes: 2 hides the custom layer, 3 resets the destination.
    if (message.what == NaviGuideActivity.MSG_SHOW_LAYER) {
      this.activity.addCustomizedLayer();
    } else if (message.what == 2) {
      BNRouteGuideManager.getInstance().showCustomizedLayer(false);
    } else if (message.what == 3) {
      // The new end node takes fixed coordinates in the GCJ02 system, given as longitude first and
      // then latitude.
      BNRouteGuideManager.getInstance().resetEndNodeInNavi(new BNRoutePlanNode(116.21142D, 40.85087D, "百度大厦11", null, BNRoutePlanNode.CoordinateType.GCJ02));
    }
  }
}
