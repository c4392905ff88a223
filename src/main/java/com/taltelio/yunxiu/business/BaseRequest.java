/*
 * Wraps an ApiRequest so callers set the method, URL, params and retry policy and then queue it on
 * the app's Volley queue; the object itself is the success, error and login listener. Each reply
 * is first parsed into a Result. On success the raw string goes to the subclass's parseResponse.
 * Codes 2000, 2001 and 2003 log the user out, open the login page and send the same request again
 * after login. Any other code goes to onBusinessError. Network failures, unparsable JSON and null
 * results show a toast and report "network_error".
 */
package com.taltelio.yunxiu.business;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.core.Logger;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TwoButtonDialog;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发网络请求的基类，不继承Request主要是baseRequest会处理成功和失败的回调
 */
public abstract class BaseRequest<T extends Result> implements Response.Listener<String>, Response.ErrorListener, LoginManager.LoginListener {

    /**
     * The receiver of results; it is null after destroy, and replies are then dropped.
     */
    protected ResultCallback<T> listener;
    /**
     * Rebuilt on every enqueue, so cancel reaches only the latest send.
     */
    ApiRequest request;
    TreeMap<String, String> params;
    TwoButtonDialog progressView;

    boolean showLoading = true;

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }


    /**
     * Only stores the description; nothing is built or sent until enqueue.
     */
    public BaseRequest(int method, String url, ResultCallback<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public BaseRequest(String url, ResultCallback<T> listener) {
        this(Request.Method.POST, url, listener);
    }

    /**
     * The URL starts as null and must be set with setUrl before enqueue.
     */
    public BaseRequest(ResultCallback<T> listener) {
        this(Request.Method.POST, null, listener);
    }


    public void setParams(TreeMap<String, String> params) {
        this.params = params;
    }

    public TreeMap<String, String> getParams() {
        return params;
    }

    /**
     * Cancels the ApiRequest from the latest enqueue; before the first enqueue there is none to
     * cancel.
     */
    public void cancel() {
        request.cancel();
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void enqueue(boolean isCached) {
        // A new ApiRequest is built on each call, so the same BaseRequest can be sent again, as
        // onLoginSuccess does; isCached sets Volley's shouldCache.
        request = new ApiRequest(method, url, this, this);
        request.setShouldCache(isCached);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);//设置重试策略
        }
        if (params != null) {
            request.setParams(params);
        }
        //日志中隐藏token
        Logger.debug("http", "添加请求:" + String.valueOf(request.getFullUrl()).replaceAll("token=[^&]*", "token=***"));
        // For requests other than GET, the body params are logged, with the token masked in a copy
        // so the map actually sent keeps the real token.
        if (request.getMethod() != Request.Method.GET) {
            Map<String, String> logParams = request.getParams();
            if (logParams != null && logParams.containsKey("token")) {
                logParams = new TreeMap<String, String>(logParams);
                logParams.put("token", "***");
            }
            Logger.debug("http", "参数: " + logParams);
        }
        SApplication.getInstance().getRequestQueue().add(request);
    }

    public void send() {
        enqueue(false);
    }

    int method;
    String url;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        //网络请求失败
        ToastUtil.show("网络异常，请检查");
        if (listener != null) {
            listener.onBusinessError(this, "network_error", null);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * 解析API返回
     *
     * @param response
     */
    public void handleResponse(String response) {
        // With no callback the reply is not parsed at all.
        if (listener != null) {
            Gson gson = new Gson();
            // The token yields the raw Result type, so this first parse relies only on the shared
            // Result fields; the typed parse is left to parseResponse.
            Type beanType = new ResultTypeToken(this).getType();
            try {
                Result<T> result = gson.fromJson(response, beanType);
                if (result != null) {
                    if (result.isSuccess()) {
                        parseResponse(response);
                    } else {
                        // A null code or any code outside these three goes to onBusinessError with
                        // the server's message.
                        if (result.getCode() != null &&
                                (result.getCode().equals("2001")
                                        || result.getCode().equals("2000")
                                        || result.getCode().equals("2003"))
                                ) {
                            LoginManager.getInstance().logout();
                            // 登录成功后重新执行本请求（onLoginSuccess）
                            LoginManager.getInstance().removeListener(this);
                            LoginManager.getInstance().addListener(this);
                            LoadingDialog.dismissLoading();
                            // When isLoginPageTop is true the login page opens with no arguments;
                            // otherwise it opens with lastPageNeedLogin set to true.
                            if (PageManager.getInstance().isLoginPageTop()) {
                                PageManager.getInstance().openPage(LoginFragment_.class);
                            } else {
                                Bundle b = new Bundle();
                                b.putBoolean("lastPageNeedLogin", true);
                                PageManager.getInstance().openPageWithArgs(LoginFragment_.class, b);
                            }
                        } else {
                            listener.onBusinessError(this, result.getCode(), result.getErrorMsg());
                        }
                    }
                } else {
                    // Gson returns null for an empty body, and that case is reported as a network
                    // error.
                    onErrorResponse(null);
                }
            } catch (Exception e) {//异常捕获，避免因json后台返回不正确导致app崩溃
                e.printStackTrace();
                Logger.error(this, "服务器挂了");
                onErrorResponse(null);
            }
        }
    }

    /**
     * Subclasses parse the raw string into their own type and notify the listener. This is called
     * only after the Result reports success and while a listener is set.
     */
    protected abstract void parseResponse(String response);


    /**
     * 登录成功，重新执行请求
     */
    @Override
    public void onLoginSuccess() {
        // Unregistering first means one login sends the request again exactly once, without cache.
        LoginManager.getInstance().removeListener(this);
        enqueue(false);
    }

    @Override
    public void onLoginError(String error) {

    }

    @Override
    public void onLogout() {

    }

    /**
     * While null, the ApiRequest keeps its 20 s, two-retry default.
     */
    RetryPolicy retryPolicy;

    /**
     * 设置重试策略
     */
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * After this, replies are dropped and a later login no longer sends the request again.
     */
    public void destroy() {
        this.listener = null;
        LoginManager.getInstance().removeListener(this);
    }
}
