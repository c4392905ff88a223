/*
 * Turn-by-turn navigation page driven by the Baidu navigation SDK's route guide manager. When the
 * parent gives no view, onCreateView takes the guide view from the manager and reads the route
 * plan node from the arguments. Once the views are ready, initRoute draws a custom layer at that
 * node. Lifecycle calls are forwarded to the manager, and back presses are passed to it and always
 * reported as handled.
 */
package com.taltelio.yunxiu.map;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.taltelio.yunxiu.core.SFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 导航fragment
 */

@EFragment
public class NavFragment extends SFragment {

    private View contentView;
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Stays null when no arguments are given; then no layer items are set.
     */
    private BNRoutePlanNode routePlanNode = null;


    @Override
    public void setTopBar() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        // The manager's onCreate and the argument read happen only when the parent supplies no
        // view; NavGuideEndListener receives the guide's callbacks.
        if(contentView == null){
            /**
             * 设置导航监听
             */
            contentView = BNRouteGuideManager.getInstance().onCreate(getActivity(), new NavGuideEndListener(this));
            Bundle b = getArguments();
            if (b != null) {
                //路线规划节点
                routePlanNode = (BNRoutePlanNode) b.getSerializable(ROUTE_PLAN_NODE);
            }
        }
        return contentView;
    }

    /**
     * Runs after onCreateView, so routePlanNode has already been read.
     */
    @AfterViews
    public void initRoute() {
        drawRouteLayer();
    }

    @Override
    public void onResume() {
        // The manager resumes before the fragment and pauses after it; stop and destroy also reach
        // the manager before the fragment's own handling.
        BNRouteGuideManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        BNRouteGuideManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        BNRouteGuideManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onBackPressed() {
        //退出导航
        BNRouteGuideManager.getInstance().onBackPressed(false);
        // Always reports the press as handled, after passing it to the manager.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * 在路线规划节点处绘制自定义图层
     */
    private void drawRouteLayer() {

        List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<>() ;

        // With a node, one item is built from its longitude, latitude and coordinate type and
        // handed to the manager.
        if (routePlanNode != null) {
            BNRouteGuideManager.CustomizedLayerItem item1 = new BNRouteGuideManager.CustomizedLayerItem(routePlanNode.getLongitude(),routePlanNode.getLatitude(),routePlanNode.getCoordinateType(),null, 1);
            items.add(item1);

            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }
        // The custom layer is switched on even when there is no node.
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

}
