// Stand-in for the umeng share SDK's SocializeConstants: the app key the share SDK uses.
package com.umeng.socialize.common;

public class SocializeConstants {
    public static String APPKEY;
}
