/*
 * Forwards any click on the view it is attached to into the fragment's openAddCar.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;

class GarageClickListener implements View.OnClickListener {
  final MyGarageFragment_ fragment;

  GarageClickListener(MyGarageFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.openAddCar();
  }
}
