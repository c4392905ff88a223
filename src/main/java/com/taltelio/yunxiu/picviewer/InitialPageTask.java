/*
 * Deferred task that runs the fragment's page-selected handling for its starting index.
 */
package com.taltelio.yunxiu.picviewer;

class InitialPageTask implements Runnable {
    final PicViewerFragment fragment;

    InitialPageTask(PicViewerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.onPageSelected(fragment.defaultIndex);
    }
}
