// Stand-in for the JPush SDK's JPushInterface. There is no push service: the stand-in keeps the
// state the app sets (started, stopped, foreground, alias, tags) and answers alias and tag
// requests with success (code 0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static boolean resumed;
    private static String alias;
    private static Set<String> tags = new HashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        callback.gotResult(0, newAlias, null);
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = new HashSet<String>(newTags);
        callback.gotResult(0, null, newTags);
    }

    /**
     * The alias last set (for tests).
     */
    public static String getAlias() {
        return alias;
    }

    /**
     * The tags last set (for tests).
     */
    public static Set<String> getTags() {
        return new HashSet<String>(tags);
    }
}
