/*
 * Collapses the previously expanded group of a CarModelRecommendView when another group expands,
 * and records the new position in the owner's expandedGroup.
 */
package com.taltelio.yunxiu.garage.view;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final CarModelRecommendView owner;

    GroupExpandListener(CarModelRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding the group that is already recorded leaves the state unchanged.
        if (owner.expandedGroup != groupPosition) {
            owner.listView.collapseGroup(owner.expandedGroup);
            owner.expandedGroup = groupPosition;
        }
    }
}
