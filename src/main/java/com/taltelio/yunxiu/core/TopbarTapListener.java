/*
 * Counts quick successive taps on the held bar's title and opens the server switcher page on the
 * fifth.
 */
package com.taltelio.yunxiu.core;

import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.testmode.ServerSwitcherFragment_;

class TopbarTapListener implements View.OnClickListener {
  final Topbar topbar;

  TopbarTapListener(Topbar topbar) {
    this.topbar = topbar;
  }

  @Override
  public void onClick(View view) {
    // A tap under 300 ms after the previous one extends the run; otherwise the run restarts at 1.
    // Taps at 0, 200, 400, 600 and 800 ms give counts 1 to 5, while a gap of exactly 300 ms resets
    // the count.
    if (System.currentTimeMillis() < topbar.lastClickTime + 300) {
      topbar.clickCount++;
    } else {
      topbar.clickCount = 1;
    }

    topbar.lastClickTime = System.currentTimeMillis();

    // Equality means only the fifth tap opens the page; a sixth quick tap makes 6 and does
    // nothing.
    if (topbar.clickCount == 5) {
      PageManager.getInstance().openPage(ServerSwitcherFragment_.class);
    }
  }
}
