/*
 * Abstract request base holding a method code, GET by default, and a cache flag.
 */
package com.renrevan.plib.network;

/**
 * Http请求封装类
 * 需继承
 */
abstract public class HttpRequest {
    public static final int METHOD_GET = 0;//get请求
    public static final int METHOD_POST = 1;//post请求
    public int method = METHOD_GET;
    public boolean needCache=true;//该请求是否需要缓存,默认是true
}
