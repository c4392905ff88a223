/*
 * Click handler on the scan icon that calls the bar's openTestPage to open the date picker test
 * page.
 */
package com.taltelio.yunxiu.core;

import android.view.View;

class TopbarScanListener implements View.OnClickListener {
  final Topbar_ topbar;

  TopbarScanListener(Topbar_ topbar) {
    this.topbar = topbar;
  }

  @Override
  public void onClick(View view) {
    topbar.openTestPage();
  }
}
