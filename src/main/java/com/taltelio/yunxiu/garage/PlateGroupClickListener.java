/*
 * Handles header clicks in the plate-prefix list; only the first group calls the fragment's
 * openAddCar with that prefix's licence text.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;
import android.widget.ExpandableListView;

import com.taltelio.yunxiu.datamodel.PlatePrefix;

class PlateGroupClickListener implements ExpandableListView.OnGroupClickListener {
  final SelectPlateFragment fragment;

  PlateGroupClickListener(SelectPlateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    if (groupPosition == 0) {
      // the first group is chosen directly on click
      PlatePrefix platePrefix = fragment.prefixes.get(groupPosition);
      fragment.openAddCar(platePrefix.getLicense());
    }
    // Returning false lets the list keep its own expand and collapse handling for every group.
    return false;
  }
}
