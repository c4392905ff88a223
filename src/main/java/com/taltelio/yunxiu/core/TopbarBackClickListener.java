/*
 * Click handler that asks PageManager to go back one page; it is used by showLeftBackOnly.
 */
package com.taltelio.yunxiu.core;

import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;

class TopbarBackClickListener implements View.OnClickListener {
  final Topbar topbar;

  TopbarBackClickListener(Topbar topbar) {
    this.topbar = topbar;
  }

  @Override
  public void onClick(View view) {
    PageManager.getInstance().navigateBack(1);
  }
}
