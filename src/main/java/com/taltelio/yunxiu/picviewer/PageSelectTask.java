/*
 * Deferred task that runs the fragment's page-selected handling for a fixed index, reaching the
 * fragment through the delete listener that created it.
 */
package com.taltelio.yunxiu.picviewer;

class PageSelectTask implements Runnable {
    final DeleteClickListener deleteListener;
    final int index;

    PageSelectTask(DeleteClickListener deleteListener, int index) {
        this.deleteListener = deleteListener;
        this.index = index;
    }

    public void run() {
        deleteListener.fragment.onPageSelected(index);
    }
}
