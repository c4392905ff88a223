package com.taltelio.yunxiu;

/**
 * Holds the push permission string, named under the application id.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Allows your app to access the JPush service.
     */
    public static final String JPUSH_MESSAGE="com.taltelio.yunxiu.permission.JPUSH_MESSAGE";
  }
}
