// Stand-in for the Baidu navigation SDK's BaiduNaviManager. There is no navigation engine: init
// records the engine as ready and reports a passed key check and a successful start; a route of
// at least two nodes is handed to BNRouteGuideManager and the listener is told, on the main
// looper, to jump to the navigator (before init, or with fewer nodes, planning fails).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static BaiduNaviManager instance;
    private static boolean inited;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    /**
     * ttsCallback: an outside voice player; none is used.
     */
    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener, Object ttsCallback) {
        listener.initStart();
        listener.onAuthResult(0, "");
        inited = true;
        listener.initSuccess();
    }

    /**
     * Plans the route through the nodes (first is the start, last the end). Returns whether
     * planning began.
     */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav, final RoutePlanListener listener) {
        if (!inited || nodes.size() < 2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRoutePlanFailed();
                }
            });
            return false;
        }
        BNRouteGuideManager.getInstance().setRoute(new ArrayList<>(nodes));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onJumpToNavigator();
            }
        });
        return true;
    }
}
