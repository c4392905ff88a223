/*
 * Hosts the navigation SDK's guidance screen. onCreate takes its content view from
 * BNRouteGuideManager and reads the start node from the intent extras, and each lifecycle callback
 * is forwarded to the manager. The message that adds the custom layer is posted through a
 * main-looper Handler, so it runs after onCreate returns. onDestroy drops a still-pending message
 * before the manager is destroyed.
 */
package com.taltelio.yunxiu.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页。RoutePlanCallback在路线规划成功后打开，显示导航SDK的引导视图；导航结束时关闭。
 */
public class NaviGuideActivity extends Activity {
    /**
     * The key RoutePlanCallback puts the start node under.
     */
    public static final String ROUTE_PLAN_NODE = "route_plan_node";
    /**
     * Message of NaviGuideMessageHandler that adds the custom layer.
     */
    static final int MSG_SHOW_LAYER = 1;

    /**
     * Stays null when the intent had no extras; addCustomizedLayer then skips the start-point
     * item.
     */
    private BNRoutePlanNode routePlanNode = null;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BNRouteGuideManager.getInstance().onCreate(this, new NaviGuideFinishListener(this)));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //路线规划节点
            routePlanNode = (BNRoutePlanNode) bundle.getSerializable(ROUTE_PLAN_NODE);
        }
        handler = new NaviGuideMessageHandler(this, getMainLooper());
        handler.sendEmptyMessage(MSG_SHOW_LAYER);
    }

    @Override
    protected void onResume() {
        BNRouteGuideManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BNRouteGuideManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        BNRouteGuideManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback first keeps a queued MSG_SHOW_LAYER from reaching the
        // SDK after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        BNRouteGuideManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 退出导航；导航结束时NaviGuideFinishListener关闭本页
        BNRouteGuideManager.getInstance().onBackPressed(false);
    }

    /**
     * 在起点处绘制自定义图层
     */
    void addCustomizedLayer() {
        if (routePlanNode != null) {
            List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<>();
            // Longitude comes before latitude in this constructor. The node's own coordinate type
            // is passed along with the two values.
            items.add(new BNRouteGuideManager.CustomizedLayerItem(routePlanNode.getLongitude(), routePlanNode.getLatitude(), routePlanNode.getCoordinateType(), null, 1));
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }
}
