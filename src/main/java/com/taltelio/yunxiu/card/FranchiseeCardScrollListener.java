/*
 * Shows or hides the franchisee header once list scrolling stops. onScroll keeps the first visible
 * row index in the fragment's lastTab, and onScrollStateChanged reads that value.
 */
package com.taltelio.yunxiu.card;

import android.widget.AbsListView;

import com.renrevan.plib.core.Logger;

class FranchiseeCardScrollListener implements AbsListView.OnScrollListener{
    final FranchiseeCardFragment fragment;
    FranchiseeCardScrollListener(FranchiseeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.verbose(this, scrollState);
        // 0 is the idle scroll state. If the first visible row is past 0, the header is shown; at
        // the top of the list it is hidden.
        if (scrollState == 0) {
            if(fragment.lastTab>0) {
                fragment.showHeader();
            }else{
                fragment.hideHeader();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.lastTab = firstVisibleItem;
        Logger.debug(this, "onScroll " + firstVisibleItem + " " + visibleItemCount + " " + totalItemCount);
    }
}
