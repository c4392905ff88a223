/*
 * Holds permission name strings. The JPush entry prefixes the app package name, giving
 * "com.taltelio.yunxiu.permission.JPUSH_MESSAGE".
 */
package com.taltelio.yunxiu;

/**
 * Permission constants
 */
public final class PermissionConstants {
    ///////////////////////////////////////////////////////////////////////////
    // JPush
    ///////////////////////////////////////////////////////////////////////////

    public static final class JPush {
        public static final String JPUSH_MESSAGE = BuildConfig.PACKAGE_NAME + ".permission.JPUSH_MESSAGE";
    }

}
