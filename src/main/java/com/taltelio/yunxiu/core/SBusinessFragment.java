/*
 * Base fragment for pages that make requests. Each time its views are set up, it runs beforeShow
 * followed by either onFirstShow or onReshow. The firstLoad flag lives on the fragment object, so
 * the first view setup runs onFirstShow and any later setup of the same fragment's views runs
 * onReshow.
 */
package com.taltelio.yunxiu.core;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 基础类型的Fragment，一些有接口请求的页面继承这个类
 */
@EFragment
public abstract class SBusinessFragment extends SFragment {
    /**
     * Cleared after the first onViewShown; it outlives view destruction because it belongs to the
     * fragment, not its views.
     */
    boolean firstLoad = true;

    public SBusinessFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @AfterViews
    public void onViewShown() {
        beforeShow();
        if (firstLoad) {
            onFirstShow();
            firstLoad = false;
        } else {
            onReshow();
        }
    }

    /**
     * 页面第一次显示时调用
     */
    protected void onFirstShow() {
    }

    /**
     * 页面再次显示时调用
     */
    protected void onReshow() {
    }


    /**
     * 页面显示前
     */
    protected void beforeShow() {
    }

}
