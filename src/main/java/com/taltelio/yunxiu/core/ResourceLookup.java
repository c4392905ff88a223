/*
 * Looks up resource ids by name at run time through Resources.getIdentifier, using MainActivity's
 * resources. Each typed pair has a form that takes an explicit package and a one-argument form
 * that uses BuildConfig.PACKAGE_NAME. getIdentifierOf and getIdByType take the resource type as a
 * parameter instead. A name that matches no resource yields 0 rather than an exception, so callers
 * must check for 0 before using the id. Every call relies on MainActivity.getInstance() returning
 * a live activity.
 */
package com.taltelio.yunxiu.core;

import com.taltelio.yunxiu.BuildConfig;
import com.taltelio.yunxiu.MainActivity;

/**
 * 动态的R。java
 * 根据传入的类型和name 获得对应的资源id
 */
@SuppressWarnings("unused")
public class ResourceLookup {
    /**
     * 获得 mipmap
     */
    public static int getMipmapId(String name, String packageName) {
        // For example, getMipmapId("ic_topbar_back", BuildConfig.PACKAGE_NAME) searches the mipmap
        // type of the app package and returns the same value as R.mipmap.ic_topbar_back.
        return MainActivity.getInstance().getResources().getIdentifier(name, "mipmap", packageName);
    }

    public static int getMipmapId(String name) {
        // Defaults to the app's own package from BuildConfig, as every other one-argument form
        // here does.
        return getMipmapId(name, BuildConfig.PACKAGE_NAME);
    }
    /**
     * 获得drawable
     */
    public static int getDrawableId(String name, String packageName) {
        // Looks only in the drawable type, so an image kept under mipmap gives 0 here; use
        // getMipmapId for those.
        return MainActivity.getInstance().getResources().getIdentifier(name, "drawable", packageName);
    }

    public static int getDrawableId(String name) {
        return getDrawableId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 获得layout
     */
    public static int getLayoutId(String name, String packageName) {
        // An id found here can be passed to inflate the same way as an R.layout constant.
        return MainActivity.getInstance().getResources().getIdentifier(name, "layout", packageName);
    }

    public static int getLayoutId(String name) {
        return getLayoutId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 获得dimens
     */
    public static int getDimenId(String name, String packageName) {
        // Returns the dimen resource id, not the dimension value; read the value through
        // Resources.getDimension or a similar call.
        return MainActivity.getInstance().getResources().getIdentifier(name, "dimen", packageName);
    }

    public static int getDimenId(String name) {
        return getDimenId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 获得 color
     */
    public static int getColorId(String name, String packageName) {
        // Returns the color resource id, not the color value itself.
        return MainActivity.getInstance().getResources().getIdentifier(name, "color", packageName);
    }

    public static int getColorId(String name) {
        return getColorId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * Looks up view ids, of the "id" type, for use with findViewById.
     */
    public static int getIdByName(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "id", packageName);
    }

    public static int getIdByName(String name) {
        return getIdByName(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 获得 integar
     */
    public static int getIntegerId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "integer", packageName);
    }

    public static int getIntegerId(String name) {
        return getIntegerId(name, BuildConfig.PACKAGE_NAME);
    }


    /**
     * 获得string
     */
    public static int getStringId(String name, String packageName) {
        // Returns the string resource id; getString on that id gives the text, and a result of 0
        // must not be passed on.
        return MainActivity.getInstance().getResources().getIdentifier(name, "string", packageName);
    }

    public static int getStringId(String name) {
        return getStringId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 获得styles
     */
    public static int getStyleId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "style", packageName);
    }

    public static int getStyleId(String name) {
        return getStyleId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 获得 raw资源
     */
    public static int getRawId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "raw", packageName);
    }

    public static int getRawId(String name) {
        return getRawId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 获得anim
     */
    public static int getAnimId(String name, String packageName) {
        return MainActivity.getInstance().getResources().getIdentifier(name, "anim", packageName);
    }

    public static int getAnimId(String name) {
        return getAnimId(name, BuildConfig.PACKAGE_NAME);
    }

    /**
     * 根据类型获得不同的id
     *
     * @param type        资源类型,string,dimen，layout,intter,drable etc
     * @param name        资源名称
     * @param packageName 包名
     */
    public static int getIdentifierOf(String type, String name, String packageName) {
        // getIdentifier takes the name first, so the parameters are passed in swapped order. A
        // fully qualified name such as "package:type/entry" overrides both the type and package
        // arguments.
        return MainActivity.getInstance().getResources().getIdentifier(name, type, packageName);
    }


    /**
     * 根据类型获得不同的id
     *
     * @param type 资源类型,string,dimen，layout,intter,drable etc
     * @param name 资源名称
     */
    public static int getIdByType(String type, String name) {
        // Same as getIdentifierOf with the package fixed to BuildConfig.PACKAGE_NAME; type must be
        // a resource type name such as "drawable" or "string", or the result is 0.
        return MainActivity.getInstance().getResources().getIdentifier(name, type, BuildConfig.PACKAGE_NAME);
    }

}
