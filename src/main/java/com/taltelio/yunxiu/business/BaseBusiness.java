/*
 * Base class for a server call, run through the application's Volley request queue. A caller sets
 * the URL, method, POST parameters and retry policy, then calls call(), which sends a new
 * ApiRequest with this object as both the success and error listener. onResponse parses the common
 * Result envelope. On success it passes the raw string to the subclass; three result codes log the
 * user out and open the login page; other codes go to the listener as errors. Parse failures and
 * Volley errors both reach the listener as "network_error". After a successful login the same
 * request is sent again.
 */
package com.taltelio.yunxiu.business;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.MessageDialog;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 自定业务基类
 */
@SuppressWarnings("unchecked")
public abstract class BaseBusiness<T extends Result> implements Response.Listener<String>, Response.ErrorListener, LoginManager.LoginListener {
    protected BusinessListener<T> businessListener;
    /**
     * The TreeMap keeps parameters sorted by key.
     */
    TreeMap<String, String> postParams;
    int method;
    String url;
    MessageDialog networkDialog;
    ApiRequest request;
    RetryPolicy retryPolicy;

    boolean showErrorDialog = true;

    /**
     * 构造方法
     *
     * @param method           請求方法
     * @param url              请求Url
     * @param businessListener 响应监听器
     */
    public BaseBusiness(int method, String url, BusinessListener<T> businessListener) {
        this.method = method;
        this.url = url;
        this.businessListener = businessListener;
    }

    /**
     * 构造方法
     *
     * @param url              请求Url
     * @param businessListener 响应监听器
     */
    public BaseBusiness(String url, BusinessListener<T> businessListener) {
        // Requests default to POST.
        this(Request.Method.POST, url, businessListener);
    }

    public BaseBusiness(BusinessListener<T> businessListener) {
        // The URL stays null here, so setUrl must run before call.
        this(Request.Method.POST, null, businessListener);
    }

    /**
     * 设置Post参数
     *
     * @param postParams 参与列表，key-value
     */
    public void setPostParams(TreeMap<String, String> postParams) {
        // The map itself is stored, so entries added through getPostParams take effect on the next
        // call.
        this.postParams = postParams;
    }

    /**
     * 获取post参数，用来在其他地方加参数
     *
     * @return
     */
    public TreeMap<String, String> getPostParams() {
        return postParams;
    }

    /**
     * 取消业务请求
     */
    public void cancel() {
        // The request is assigned only in call, so call must have run first. Only the most recent
        // request is cancelled.
        request.cancel();
    }


    /**
     * 设置是否显示网络错误提示
     */
    public void setShowErrorDialog(boolean show) {
        this.showErrorDialog = show;
    }


    /**
     * 请求
     *
     * @param cache 是否启用缓存
     */
    public void call(boolean cache) {
        // A new request is built on each call, so changes to the URL, method or parameters made
        // before the call are picked up.
        request = new ApiRequest(method, url, this, this);
        request.setShouldCache(cache);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        if (postParams != null)
            request.setParams(postParams);
        SApplication.getInstance().getRequestQueue().add(request);
    }

    public void call() {
        call(false);
    }

    /**
     * 网络错误
     *
     * @param error 错误
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // The error object is never read, which is why the callers below can pass null.
        ToastUtil.show("网络异常，请检查");
        if (businessListener != null) {
            businessListener.onBusinessError(this, "network_error", null);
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
     * 从服务器获取响应后，进行过滤
     *
     * @param response 响应字符串
     */
    @Override
    public void onResponse(String response) {
        // With no listener, for example after destory, the response is ignored.
        if (businessListener != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Result>() {
            }.getType();
            try {
                // The body is first parsed only as a plain Result, to check success and the code
                // before the subclass parses the data.
                Result result = gson.fromJson(response, type);
                if (result != null) {
                    if (result.isSuccess()) {
                        /**
                         * 业务成功，直接调用
                         */
                        onResponseAfterFilter(response);
                    } else {
                        // These three codes never reach the listener. Instead the user is logged
                        // out, the loading dialog is closed and the login page opens.
                        if (result.getCode() != null&&
                                (result.getCode().equals("2001")||result.getCode().equals("2000")||result.getCode().equals("2003"))) {
                            LoginManager.getInstance().logout();
                            LoadingDialog.dismissLoading();
                            if (PageManager.getInstance().inFirstPage()) {
                                PageManager.getInstance().openPage(LoginFragment_.class);
                            } else {
                                // When this is not the first page, the login page opens with
                                // lastPageNeedLogin set to true.
                                Bundle bundle=new Bundle();
                                bundle.putBoolean("lastPageNeedLogin",true);
                                PageManager.getInstance().openPageWithArgs(LoginFragment_.class, bundle);
                            }
                        }else{
                            businessListener.onBusinessError(this, result.getCode(), result.getErrorMsg());
                        }
                    }
                } else {
                    // An empty body parses to null and is treated like a network failure.
                    onErrorResponse(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(this, "服务器挂了");
                onErrorResponse(null);
            }
        }
    }

    /**
     * 真正处理自定义的业绩逻辑
     *
     * @param response 服务器响应的字符串
     */
    protected abstract void onResponseAfterFilter(String response);

    @Override
    public void onLoginSuccess() {//登录成功后，再调一次
        // The same request is sent again without caching, using the stored URL and parameters.
        call(false);
    }

    @Override
    public void onLoginError(String msg) {

    }

    @Override
    public void onLogout() {

    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * Clearing the listener makes any later response ignored, and removing this from LoginManager
     * stops the retry after login.
     */
    public void destory() {
        businessListener = null;
        LoginManager.getInstance().removeListener(this);
    }
}
