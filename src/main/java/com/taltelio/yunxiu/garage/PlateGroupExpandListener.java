/*
 * When a different group expands, collapses the group recorded in selectedGroup and records the
 * new one, so earlier expansions close.
 */
package com.taltelio.yunxiu.garage;

import android.widget.ExpandableListView;

class PlateGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
  final SelectPlateFragment fragment;

  PlateGroupExpandListener(SelectPlateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGroupExpand(int groupPosition) {
    // Re-expanding the recorded group changes nothing.
    if (fragment.selectedGroup != groupPosition) {
      fragment.listView.collapseGroup(fragment.selectedGroup);
      fragment.selectedGroup = groupPosition;
    }
  }
}
