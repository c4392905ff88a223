/*
 * Click listener that ignores which view was clicked and calls goBack on the MapFragment2_
 * fragment it holds.
 */
package com.taltelio.yunxiu.map;

import android.view.View;

class MapFragmentButtonCListener
  implements View.OnClickListener
{
  final MapFragment2_ mapFragment;
  
  MapFragmentButtonCListener(MapFragment2_ fragment)
  {
    this.mapFragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.mapFragment.goBack();
  }
}
