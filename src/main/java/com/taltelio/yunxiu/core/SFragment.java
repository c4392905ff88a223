/*
 * Base class for pages opened and closed through PageManager: subclasses override the empty hooks,
 * and the lifecycle callbacks here call those hooks in a fixed order. Listeners are registered
 * after the activity is created and removed when the view is destroyed. A result from another page
 * is stored before onReShow and an optional needRefresh run, and the back key goes to PageManager
 * unless the page is a root page.
 */
package com.taltelio.yunxiu.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renrevan.plib.core.OnBackPressedListener;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 页面基类，所有页面由PageManager打开和关闭
 */
@EFragment
public abstract class SFragment extends Fragment implements OnBackPressedListener {

    /**
     * 根页面（四个Tab页）显示TabBar，返回键时提示退出
     */
    public boolean isRootPage() {
        return false;
    }

    /**
     * 设置顶栏，页面视图注入后调用
     */
    @AfterViews
    public void setTopBar() {
    }

    /**
     * Hold the latest result passed to onResult; they stay 0 and null until another page has
     * returned to this one.
     */
    int resultCode;
    Bundle resultArgs;

    /**
     * 从其他页面返回到本页时调用：保存返回的结果后再显示，bundle中refresh为true时刷新
     */
    public void onResult(int resultCode, Bundle bundle) {
        // The result is stored before the hooks run, so onReShow and needRefresh can already read
        // it through the getters.
        this.resultCode = resultCode;
        this.resultArgs = bundle;
        onReShow();
        // getBoolean gives false for a missing key, so a bundle without "refresh" only triggers
        // onReShow.
        if (bundle != null && bundle.getBoolean("refresh")) {
            needRefresh();
        }
    }

    /**
     * 最近一次返回本页时带回的结果
     */
    public int getResultCode() {
        return resultCode;
    }

    public Bundle getResultArgs() {
        return resultArgs;
    }

    /**
     * 刷新页面数据
     */
    protected void needRefresh() {
    }

    /**
     * 页面再次显示
     */
    protected void onReShow() {
    }

    /**
     * 页面被隐藏
     */
    protected void onHide() {
    }

    protected void registerListenerOrReceiver() {
    }

    protected void unregisterListerOrReceiver() {
    }

    /**
     * 视图注入之后注册监听，视图销毁时注销
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerListenerOrReceiver();
    }

    @Override
    public void onDestroyView() {
        unregisterListerOrReceiver();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding calls a hook; becoming visible again does not call onReShow here.
        if (hidden) {
            onHide();
        }
    }

    /**
     * 返回键：根页面不处理，其他页面返回上一页
     */
    @Override
    public boolean onBackPressed() {
        if (isRootPage()) {
            // Returning false leaves the back press unhandled, for the caller to deal with.
            return false;
        }
        return PageManager.getInstance().navigateBack(1);
    }
}
