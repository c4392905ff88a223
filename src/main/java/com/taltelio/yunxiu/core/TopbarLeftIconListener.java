/*
 * Click handler that posts a LeftIconClickedEvent built on the held bar, leaving the reaction to
 * event subscribers.
 */
package com.taltelio.yunxiu.core;

import android.view.View;

class TopbarLeftIconListener implements View.OnClickListener {
  final Topbar topbar;

  TopbarLeftIconListener(Topbar topbar) {
    this.topbar = topbar;
  }

  @Override
  public void onClick(View view) {
    SApplication.getInstance().postEvent(topbar.new LeftIconClickedEvent());
  }
}
