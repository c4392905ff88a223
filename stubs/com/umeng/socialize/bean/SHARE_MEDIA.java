// Stand-in for the umeng share SDK's SHARE_MEDIA: the platforms the app shares to. Callers look
// them up with Arrays.binarySearch in arrays written in this order, so the order stays as is.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SMS
}
