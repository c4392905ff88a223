/*
 * Ends a pull-to-refresh cycle on the fragment's list. It keeps pull-up enabled only while the
 * fragment's hasMore is true, so a fully loaded list allows only pull-down refresh.
 */
package com.taltelio.yunxiu.message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshRunnable implements Runnable {
	final MessageFragment fragment;

	MessageRefreshRunnable(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.onRefreshComplete();
		if (!fragment.hasMore){
			fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

}
