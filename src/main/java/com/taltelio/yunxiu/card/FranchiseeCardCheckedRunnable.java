/*
 * When run as a task, it makes the franchisee card fragment the tab view's listener for
 * checked-item changes.
 */
package com.taltelio.yunxiu.card;

class FranchiseeCardCheckedRunnable implements Runnable{
    final FranchiseeCardFragment fragment;
    FranchiseeCardCheckedRunnable(FranchiseeCardFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.tabView.setOnItemCheckedChangedListener(fragment);
    }
}
