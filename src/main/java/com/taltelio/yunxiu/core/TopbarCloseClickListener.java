/*
 * Click handler that asks PageManager to go back one page; it is used for the left icon in
 * showLeftBackWithRightText.
 */
package com.taltelio.yunxiu.core;

import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;

class TopbarCloseClickListener implements View.OnClickListener {
  final Topbar topbar;

  TopbarCloseClickListener(Topbar topbar) {
    this.topbar = topbar;
  }

  @Override
  public void onClick(View view) {
    PageManager.getInstance().navigateBack(1);
  }
}
