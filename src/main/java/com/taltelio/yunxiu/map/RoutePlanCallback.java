/*
 * Baidu route-planning listener. When planning succeeds, it dismisses the loading dialog and
 * starts NaviGuideActivity from the main activity, passing along the start node it was built with.
 * When planning fails, it logs the failure, dismisses the dialog and shows a short toast.
 */
package com.taltelio.yunxiu.map;

import com.renrevan.plib.core.Logger;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.view.LoadingDialog;

public class RoutePlanCallback
  implements BaiduNaviManager.RoutePlanListener
{
  private BNRoutePlanNode startNode = null;
  
  public RoutePlanCallback(BNRoutePlanNode node)
  {
    this.startNode = node;
  }
  
  @Override
  public void onJumpToNavigator()
  {
    LoadingDialog.dismissLoading();
    Intent intent = new Intent(MainActivity.getInstance(), NaviGuideActivity.class);
    Bundle bundle = new Bundle();
    // BNRoutePlanNode travels as a Serializable extra, and the receiving screen must read it back
    // under this same key.
    bundle.putSerializable("route_plan_node", this.startNode);
    intent.putExtras(bundle);
    MainActivity.getInstance().startActivity(intent);
  }
  
  @Override
  public void onRoutePlanFailed()
  {
    com.renrevan.plib.core.Logger.verbose(this, "路径规划失败");
    LoadingDialog.dismissLoading();
    Toast.makeText(MainActivity.getInstance(), "路径规划失败", Toast.LENGTH_SHORT).show();
  }
}
