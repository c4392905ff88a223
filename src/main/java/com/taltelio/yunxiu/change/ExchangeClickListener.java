/*
 * Click handler that forwards each click to the exchange fragment's submitCode, which checks and
 * sends the typed code.
 */
package com.taltelio.yunxiu.change;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {
  final ExchangeFragment_ fragment;

  ExchangeClickListener(ExchangeFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.submitCode();
  }
}
