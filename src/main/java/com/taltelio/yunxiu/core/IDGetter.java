/*
 * Resolves Android resource IDs from resource names at run time through Resources.getIdentifier on
 * the resources of the MainActivity instance. Each resource type has a pair of methods: one takes
 * the package explicitly, and the other passes the app package "com.taltelio.yunxiu". Every lookup
 * goes through MainActivity.getInstance(), so it only works once that returns an activity.
 * getIdentifier returns 0 when no resource of that name and type exists, so callers should check
 * for 0 before using the ID.
 */
package com.taltelio.yunxiu.core;

import com.taltelio.yunxiu.MainActivity;

public class IDGetter {

    /**
     * For example, getDrawableId("icon", pkg) becomes getIdentifier("icon", "drawable", pkg) and
     * yields the same value as the matching R.drawable field.
     */
    public static int getDrawableId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "drawable", packageName);
    }

    /**
     * Looks the name up in the app's own package, which suits resources declared in this app.
     */
    public static int getDrawableId(String name) {
        return getDrawableId(name, "com.taltelio.yunxiu");
    }


    public static int getMipmapId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "mipmap", packageName);
    }

    public static int getMipmapId(String name) {
        return getMipmapId(name, "com.taltelio.yunxiu");
    }

    public static int getLayoutId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "layout", packageName);
    }

    public static int getLayoutId(String name) {
        return getLayoutId(name, "com.taltelio.yunxiu");
    }


    public static int getDimenId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "dimen", packageName);
    }

    public static int getDimenId(String name) {
        return getDimenId(name, "com.taltelio.yunxiu");
    }

    public static int getColorId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "color", packageName);
    }

    public static int getColorId(String name) {
        return getColorId(name, "com.taltelio.yunxiu");
    }

    public static int getId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "id", packageName);
    }

    public static int getId(String name) {
        return getId(name, "com.taltelio.yunxiu");
    }

    public static int getIntegerId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "integer", packageName);
    }

    public static int getIntegerId(String name) {
        return getIntegerId(name, "com.taltelio.yunxiu");
    }

    public static int getStringId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "string", packageName);
    }

    public static int getStringId(String name) {
        return getStringId(name, "com.taltelio.yunxiu");
    }

    public static int getStyleId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "style", packageName);
    }

    public static int getStyleId(String name) {
        return getStyleId(name, "com.taltelio.yunxiu");
    }

    public static int getRawId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "raw", packageName);
    }

    public static int getRawId(String name) {
        return getRawId(name, "com.taltelio.yunxiu");
    }

    public static int getAnimId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "anim", packageName);
    }

    public static int getAnimId(String name) {
        return getAnimId(name, "com.taltelio.yunxiu");
    }


    /**
     * Takes the type before the name but passes them to getIdentifier as name then type, so a call
     * such as getResourceId("color", "title") looks for R.color.title.
     */
    public static int getResourceId(String type, String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, type, packageName);
    }

    /**
     * Calls getIdentifier directly instead of delegating to the three-argument overload, with the
     * same result.
     */
    public static int getResourceId(String type, String name) {
        return MainActivity.getInstance().getResources().getIdentifier(name, type,"com.taltelio.yunxiu");
    }


}
