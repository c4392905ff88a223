/*
 * Click handler that posts a RightTextClickedEvent built on the held bar, so subscribers decide
 * what the right text does.
 */
package com.taltelio.yunxiu.core;

import android.view.View;

class TopbarRightTextListener implements View.OnClickListener {
  final Topbar topbar;

  TopbarRightTextListener(Topbar topbar) {
    this.topbar = topbar;
  }

  @Override
  public void onClick(View view) {
    SApplication.getInstance().postEvent(topbar.new RightTextClickedEvent());
  }
}
