package com.taltelio.yunxiu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.taltelio.yunxiu";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "qihu360";
    public static final int VERSION_CODE = 17;
    public static final String VERSION_NAME = "2.3.1";
}
