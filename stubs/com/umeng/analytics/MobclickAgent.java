// Stand-in for the umeng analytics SDK's MobclickAgent: keeps the settings it is given and counts
// the events it is told about; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static boolean debugMode;
    private static boolean activityDurationTrack = true;
    private static UMAnalyticsConfig config;
    private static int resumedCount;
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

    /**
     * App key and channel the analytics are started with.
     */
    public static class UMAnalyticsConfig {
        final Context context;
        final String appKey;
        final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void onResume(Context context) {
        resumedCount++;
    }

    public static void onPause(Context context) {
        resumedCount--;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Integer count = eventCounts.get(eventId);
        eventCounts.put(eventId, count == null ? 1 : count + 1);
    }

    /**
     * Online parameters come from the analytics service, which the stand-in does not have: like an
     * app that has not fetched them yet, every key answers "".
     */
    public static String getConfigParams(Context context, String key) {
        return "";
    }

    /**
     * How many times the event was reported (for tests).
     */
    public static synchronized int getEventCount(String eventId) {
        Integer count = eventCounts.get(eventId);
        return count == null ? 0 : count;
    }
}
