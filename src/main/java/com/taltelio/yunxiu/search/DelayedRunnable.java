/*
 * Runnable that calls the held fragment's showHistory each time it runs, on whichever thread runs
 * it.
 */
package com.taltelio.yunxiu.search;

class DelayedRunnable implements Runnable {
    final SearchFragment_ fragment;
    DelayedRunnable(SearchFragment_ fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.showHistory();
    }
}
