/*
 * Click listener that ignores which view was clicked and calls locateMe on the MapFragment2_
 * fragment it holds.
 */
package com.taltelio.yunxiu.map;

import android.view.View;

class MapFragmentButtonEListener
  implements View.OnClickListener
{
  final MapFragment2_ mapFragment;
  
  MapFragmentButtonEListener(MapFragment2_ fragment)
  {
    this.mapFragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.mapFragment.locateMe();
  }
}
